// Stand-in for Minecraft's BlockHitResult (a miss when the type says so).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final boolean miss;

    /**
     * pos is dropped here; Minecraft's BlockHitResult keeps it for getBlockPos.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.direction = direction;
        this.miss = miss;
    }

    public Direction m_82434_() { return direction; } // getDirection

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
