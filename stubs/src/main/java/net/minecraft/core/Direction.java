// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int m_122429_() { return dx; } // getStepX
    public int m_122430_() { return dy; } // getStepY
    public int m_122431_() { return dz; } // getStepZ

    /** The rotation that turns up (+Y) to face this way. */
    public org.joml.Quaternionf m_253075_() { // getRotation
        // The shortest turn from up; Minecraft's fixed rotations may add a twist about the
        // direction.
        return new org.joml.Quaternionf().rotationTo(0, 1, 0, dx, dy, dz);
    }

    public enum Axis {
        X, Y, Z
    }
}
