// Stand-in for Minecraft's Block: a full solid cube, air, or a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    final boolean solid;
    final FluidState fluid;
    private final BlockState defaultState;

    public Block(boolean solid, FluidState fluid) {
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState

    public boolean isSolid() {
        return solid;
    }

    public FluidState fluid() {
        return fluid;
    }
}
