// Stand-in for Minecraft's ServerLevel: the server's level, where new entities are added; it sends
// entity events to the client.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, only the spawn path is shown: a new entity joins this level directly, and
 * events and particles are played on the client's level instead of being sent as packets.
 */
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

    /**
     * Sends count particles to the players near; recorded here as shown once each. A count of 0
     * sends one that moves at (dx, dy, dz) × speed.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        if (count == 0) m_7106_(type, x, y, z, dx * speed, dy * speed, dz * speed);
        for (int i = 0; i < count; i++) m_7106_(type, x, y, z, dx, dy, dz);
        // Returns the count asked for, unlike Minecraft, whose sendParticles returns how many
        // players it reached.
        return count;
    }

    /** The client's copy of the entity handles the event. */
    @Override
    public void m_7605_(Entity entity, byte id) { // broadcastEntityEvent
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        if (client != null) client.entityEvent(entity, id);
    }

    @Nullable
    public Entity m_8791_(UUID uuid) { // getEntity
        return byUUID(uuid);
    }
}
