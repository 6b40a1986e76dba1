// Stand-in for Minecraft's LookControl: turns the mob's head and pitch toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_; // mob
    protected double f_24941_, f_24942_, f_24943_; // wantedX, wantedY, wantedZ
    protected int f_186068_; // lookAtCooldown

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24960_(Entity e, float maxYaw, float maxPitch) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), maxYaw, maxPitch); } // setLookAt

    /**
     * Ignores maxYaw and maxPitch and snaps straight to the point on tick; Minecraft turns at most
     * those degrees per tick.
     */
    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) { // setLookAt
        f_24941_ = x;
        f_24942_ = y;
        f_24943_ = z;
        f_186068_ = 2;
    }

    public void m_8128_() { // tick
        if (f_186068_ <= 0) return;
        f_186068_--;
        double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
        f_24937_.f_20885_ = (float) (Mth.m_14136_(dz, dx) * Mth.f_144850_) - 90.0F;
        f_24937_.m_146926_((float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.f_144850_));
    }
}
