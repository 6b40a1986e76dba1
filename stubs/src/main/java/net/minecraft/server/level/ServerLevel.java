// Stand-in for Minecraft's ServerLevel: the server's level, where new entities are added.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    @Override
    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entity.m_213877_()) return false;
        addEntity(entity);
        return true;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) { // getEntity
        return byUUID(uuid);
    }
}
