// Stand-in for EEEAB's Mobs' ring particle: its options.
package com.eeeab.eeeabsmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleRing {
    public record RingData(ParticleType<RingData> type, float yaw, float pitch, int duration, float r, float g, float b, float a, float scale,
                           boolean facesCamera, EnumRingBehavior behavior) implements ParticleOptions {
        @Override
        public ParticleType<?> m_6012_() { return type; }
    }

    public enum EnumRingBehavior {
        GROW, SHRINK
    }
}
