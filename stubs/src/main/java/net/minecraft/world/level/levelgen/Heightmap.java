// Stand-in for Minecraft's Heightmap.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** Only the highest non-air block counts here. */
    public enum Types {
        WORLD_SURFACE
    }
}
