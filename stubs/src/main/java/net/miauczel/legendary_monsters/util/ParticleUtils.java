// Stand-in for Legendary Monsters' particle helpers: the smash burst a boss makes on landing,
// recorded as particles around the point in front of it.
package net.miauczel.legendary_monsters.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public final class ParticleUtils {
    private ParticleUtils() {
    }

    public static void controlledSmashParticles(LivingEntity entity, float vec, float offset, float addY, float power, float r) {
        float yaw = entity.f_20883_ * Mth.f_144851_;
        double x = entity.m_20185_() - Mth.m_14031_(yaw) * vec + Mth.m_14089_(yaw) * offset, z = entity.m_20189_() + Mth.m_14089_(yaw) * vec + Mth.m_14031_(yaw) * offset;
        for (int i = 0; i < 12; i++)
            entity.m_9236_().m_7106_(ParticleTypes.f_123796_, x + Math.cos(i * Math.PI / 6) * r, entity.m_20186_() + addY, z + Math.sin(i * Math.PI / 6) * r,
                    Math.cos(i * Math.PI / 6) * power * 0.1, 0.1, Math.sin(i * Math.PI / 6) * power * 0.1);
    }
}
