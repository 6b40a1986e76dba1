// Stand-in for Minecraft's VoxelShape: here a block's shape is at most one box in block space.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean m_83281_() { return box == null; } // isEmpty

    public double m_83297_(Direction.Axis axis) { // max
        if (box == null) return Double.NEGATIVE_INFINITY;
        return switch (axis) {
            case X -> box.f_82291_;
            case Y -> box.f_82292_;
            case Z -> box.f_82293_;
        };
    }

    public VoxelShape m_83216_(double x, double y, double z) { // move
        return box == null ? this : new VoxelShape(box.m_82386_(x, y, z));
    }

    public AABB m_83215_() { // bounds
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }
}
