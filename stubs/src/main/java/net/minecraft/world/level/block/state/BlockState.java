// Stand-in for Minecraft's BlockState: the state of a block at a position.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60795_() { return block == Blocks.f_50016_; } // isAir

    public FluidState m_60819_() { return block.fluid(); } // getFluidState

    /**
     * Every face of a solid block counts as sturdy here; Minecraft tests that face's support
     * shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { // isFaceSturdy
        return block.isSolid();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
        return block.isSolid() ? Shapes.m_83144_() : Shapes.m_83040_();
    }
}
