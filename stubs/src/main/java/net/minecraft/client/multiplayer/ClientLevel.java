// Stand-in for Minecraft's ClientLevel: the client's copy of a level; entities come from the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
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
}
