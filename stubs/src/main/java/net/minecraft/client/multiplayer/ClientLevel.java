// Stand-in for Minecraft's ClientLevel: the client's copy of a level; entities come from the server.
// An entity received is the client's own copy, whose synced data takes the server's each tick, as
// the level's game time takes the server level's.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class ClientLevel extends Level {
    private final Map<Entity, Entity> received = new HashMap<>();

    public ClientLevel() {
        super(true);
    }

    public void m_104627_(int id, Entity entity) { // putNonPlayerEntity
        entity.m_20234_(id);
        addEntity(entity);
    }

    public Iterable<Entity> m_104735_() { // entitiesForRendering
        return allEntities();
    }

    /** Stand-in helper: what the client does with the server's spawn packet of the entity. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T receive(T entity) {
        T copy = (T) entity.m_6095_().m_20615_(this);
        copy.m_20084_(entity.m_20148_());
        copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        if (entity instanceof IEntityAdditionalSpawnData data) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            data.writeSpawnData(buffer);
            ((IEntityAdditionalSpawnData) copy).readSpawnData(buffer);
        }
        m_104627_(entity.m_19879_(), copy);
        received.put(copy, entity);
        return copy;
    }

    @Override
    public void tick() {
        received.forEach((copy, server) -> copy.m_20088_().assignValues(server.m_20088_()));
        received.values().stream().findAny().ifPresent(server -> setGameTime(server.m_9236_().m_46467_() - 1));
        super.tick();
    }
}
