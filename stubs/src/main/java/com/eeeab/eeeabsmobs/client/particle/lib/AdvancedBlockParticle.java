// Stand-in for EEEAB's Mobs' block particle: its options, a piece of a block with its motion rules.
package com.eeeab.eeeabsmobs.client.particle.lib;

import com.eeeab.eeeabsmobs.client.particle.lib.component.ParticleComponent;
import com.eeeab.eeeabsmobs.sever.init.ParticleInit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.state.BlockState;

public class AdvancedBlockParticle {
    public record BlockData(BlockState state, double scale, double duration, ParticleComponent[] components) implements ParticleOptions {
        @Override
        public ParticleType<?> m_6012_() { return ParticleInit.ADV_BLOCK.get(); }
    }

    /**
     * Only state, scale, duration and components are kept here. The position, colour, drag,
     * emissive and collides arguments are dropped, though EEEAB's Mobs' particle uses them.
     */
    public static ParticleOptions createBlockParticleData(BlockState state, @Nullable BlockPos pos, double x, double y, double z, double scale,
                                                          double r, double g, double b, double a, double drag, double duration,
                                                          boolean emissive, boolean collides, ParticleComponent... components) {
        return new BlockData(state, scale, duration, components);
    }
}
