// Stand-in for Legendary Monsters' soul sweep particle (red): its options (size, yaw, pitch).
package net.miauczel.legendary_monsters.Particle.custom;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class SoulSweepRedParticle {
    public record SweepData(float size, float yaw, float pitch) implements ParticleOptions {
        @Override
        public ParticleType<?> m_6012_() { // getType
            return ModParticles.SOUL_SWEEP_RED.get();
        }
    }
}
