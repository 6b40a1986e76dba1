// Stand-in for l2library's BaseEntity: an entity whose @SerialField fields are its saved state
// (one process here, so its client copy is the entity itself and nothing is sent).
package dev.valvalia.l2library.base;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class BaseEntity extends Entity {
    public BaseEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
