// Stand-in for EEEAB's Mobs' dust particle: its options.
package com.eeeab.eeeabsmobs.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleDust {
    public record DustData(ParticleType<DustData> type, float scale, int duration, EnumDustBehavior behavior, float airDrag) implements ParticleOptions {
        @Override
        public ParticleType<?> m_6012_() { return type; }
    }

    public enum EnumDustBehavior {
        GROW
    }
}
