// Stand-in for l2library's BaseEntity: a plain entity of a mod, whose SerialField fields its spawn
// packet carries to the client.
package dev.valvalia.l2library.base;

import dev.valvalia.l2serial.serialization.SerialCodec;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public abstract class BaseEntity extends Entity implements IEntityAdditionalSpawnData {
    public BaseEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        SerialCodec.write(buffer, this);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        SerialCodec.read(buffer, this);
    }
}
