// Stand-in for Minecraft's BlockPathTypes: kinds of ground a path crosses, with their default cost.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    OPEN(0), WALKABLE(0), WATER(8), LAVA(-1), BLOCKED(-1);

    private final float malus;

    BlockPathTypes(float malus) {
        this.malus = malus;
    }

    public float m_77124_() { return malus; } // getMalus
}
