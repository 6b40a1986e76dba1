// Stand-in for Minecraft's Blocks: the few blocks the stand-in world is built from.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block f_50016_ = new Block(false, FluidState.EMPTY); // AIR
    public static final Block f_50069_ = new Block(true, FluidState.EMPTY); // STONE
    public static final Block f_49990_ = new Block(false, FluidState.WATER); // WATER

    private Blocks() {
    }
}
