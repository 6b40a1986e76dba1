// Stand-in for Minecraft's BlockParticleOption: a particle showing a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        // The block state is dropped here; Minecraft's keeps it for the particle's look.
        this.type = type;
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() { // getType
        return type;
    }
}
