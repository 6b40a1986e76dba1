// Stand-in for Minecraft's Heightmap: which blocks count as the surface (here the highest non-air one).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE
    }
}
