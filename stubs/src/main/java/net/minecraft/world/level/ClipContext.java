// Stand-in for Minecraft's ClipContext: a segment to trace through the blocks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
    }

    public Vec3 m_45702_() { return from; } // getFrom

    public Vec3 m_45693_() { return to; } // getTo

    /** Only block colliders stop a trace here. */
    public enum Block {
        COLLIDER
    }

    /** Fluids never stop a trace here. */
    public enum Fluid {
        NONE
    }
}
