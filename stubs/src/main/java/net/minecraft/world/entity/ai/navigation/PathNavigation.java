// Stand-in for Minecraft's PathNavigation: walks the mob straight toward a position or an entity
// (no path finding around obstacles).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    @Nullable
    private Vec3 target;
    @Nullable
    private Entity targetEntity;
    protected double f_26497_; // speedModifier
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int ticksWithoutProgress;
    private boolean stuck;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /**
     * Both moveTo forms always return true; Minecraft's return false when no path can be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        target = new Vec3(x, y, z);
        targetEntity = null;
        f_26497_ = speed;
        return true;
    }

    public boolean m_5624_(Entity e, double speed) { // moveTo
        m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
        targetEntity = e;
        return true;
    }

    public boolean m_26571_() { return target == null; } // isDone

    /** Stuck: on its way, but it has not moved half a block in the last 20 ticks. */
    public boolean m_26577_() { return stuck; } // isStuck

    public void m_26573_() { // stop
        target = null;
        targetEntity = null;
    }

    public void m_7638_() { // tick
        if (f_26494_.m_20182_().m_82557_(lastProgressPos) > 0.25 || target == null) {
            lastProgressPos = f_26494_.m_20182_();
            ticksWithoutProgress = 0;
        }
        stuck = target != null && ++ticksWithoutProgress > 20;
        if (target == null) return;
        if (targetEntity != null) target = targetEntity.m_20182_();
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2 + (targetEntity == null ? 0 : targetEntity.m_20205_() / 2));
        if (dx * dx + dz * dz < reach * reach) {
            m_26573_();
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, f_26497_);
    }
}
