// Stand-in for Legendary Monsters' ring particle: its options (orientation, life, colour, scale,
// how it grows).
package net.miauczel.legendary_monsters.Particle.custom;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class Circle {
    public enum EnumRingBehavior {
        GROW, SHRINK, GROW_THEN_SHRINK
    }

    public record RingData(float yaw, float pitch, int duration, float r, float g, float b, float a, float scale,
                           boolean facesCamera, EnumRingBehavior behavior) implements ParticleOptions {
        @Override
        public ParticleType<?> m_6012_() { // getType
            return ModParticles.RING.get();
        }
    }
}
