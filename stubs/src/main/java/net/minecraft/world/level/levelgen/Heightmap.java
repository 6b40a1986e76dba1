// Stand-in for Minecraft's Heightmap: which blocks count as the surface.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
