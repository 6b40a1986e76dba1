package dev.valvalia.cataclysm_mux_0316;

import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

// Earthquake that steers toward a tracked target each tick and stays close to the ground.
public class TrackingEarthQuakeEntity_0316 extends EarthQuake_Entity {
    /**
     * Horizontal speed in blocks per tick; steering rescales the velocity to this every tick.
     */
    private static final double SPEED = 0.55;
    private static final double STEER = 0.6;
    private static final double RIDE_HEIGHT = 0.4;

    private int targetId = -1;

    /**
     * Only the X and Z of dir are used, and its length scales the starting speed, so it should be
     * unit length.
     */
    public TrackingEarthQuakeEntity_0316(Level level, LivingEntity owner, Vec3 dir) {
        super(level, owner);
        this.m_20334_(dir.f_82479_ * SPEED, 0.0, dir.f_82481_ * SPEED);
    }

    public void setTrackedTarget(@Nullable LivingEntity target) {
        this.targetId = target == null ? -1 : target.m_19879_();
    }

    /**
     * An airborne, dead or removed target gives null, so steering pauses that tick but the id is
     * kept.
     */
    private @Nullable LivingEntity resolveTarget() {
        if (this.targetId < 0) return null;
        var e = this.m_9236_().m_6815_(this.targetId);
        return e instanceof LivingEntity le && le.m_6084_() && !le.m_213877_() && le.m_20096_() ? le : null;
    }

    @Override
    public void m_8119_() {
        // Steering runs before the parent tick so this tick's movement already uses the new
        // velocity.
        var target = resolveTarget();
        if (target != null) {
            var cur = this.m_20184_();
            var want = new Vec3(target.m_20185_() - this.m_20185_(), 0.0, target.m_20189_() - this.m_20189_());
            // Skipped when directly above or below the target, leaving the velocity unchanged.
            if (want.m_82556_() > 1.0E-6) {
                var heading = new Vec3(cur.f_82479_, 0.0, cur.f_82481_);
                if (heading.m_82556_() < 1.0E-6) heading = want.m_82541_();
                // Blends 40% of the current heading with 60% toward the target, then rescales to
                // SPEED. Example: heading east with the target due north gives about (0.305, 0,
                // 0.458).
                var dir = heading.m_82541_().m_82490_(1.0 - STEER).m_82549_(want.m_82541_().m_82490_(STEER))
                        .m_82541_().m_82490_(SPEED);
                this.m_20334_(dir.f_82479_, cur.f_82480_, dir.f_82481_);
            }
        }
        super.m_8119_();
        // Stop tracking once the quake has reached the target.
        if (target != null && connected(target)) this.targetId = -1;
        // Runs last so the position and velocity left by the parent tick are corrected.
        snapToGround();
    }

    // Only checked every 5 ticks.
    private boolean connected(LivingEntity target) {
        // Contact means the boxes overlap once this one is grown by 0.5 on every side.
        if (this.f_19797_ % 5 != 0) return false;
        return target.m_6084_() && target.m_20096_()
                && this.m_20191_().m_82400_(0.5).m_82381_(target.m_20191_());
    }

    private void snapToGround() {
        var dm = this.m_20184_();
        // Vertical velocity is always zeroed, even when no ground is found.
        if (dm.f_82480_ != 0.0) this.m_20334_(dm.f_82479_, 0.0, dm.f_82481_);
        double groundY = groundYBelow();
        if (Double.isNaN(groundY)) return;
        // Pull the quake back down when it floats too far above the ground.
        if (this.m_20186_() > groundY + RIDE_HEIGHT + 0.2) {
            // Only ever lowers: above ground + 0.6 it drops to ground + 0.4, and a quake below
            // that is left where it is.
            this.m_6034_(this.m_20185_(), groundY + RIDE_HEIGHT, this.m_20189_());
        }
    }

    // Searches up to 8 blocks down for a block with a sturdy top face and returns the height of
    // the surface on it, counting the collision shape of the block resting there; NaN if none.
    private double groundYBelow() {
        // Starts one above the block 0.05 below the feet, so a quake resting on a block top at y
        // 64.0 first checks block 63 and reports 64 when that block is full.
        var pos = new BlockPos.MutableBlockPos(
                Mth.m_14107_(this.m_20185_()), Mth.m_14107_(this.m_20186_() - 0.05) + 1, Mth.m_14107_(this.m_20189_()));
        for (int i = 0; i < 8; i++) {
            var below = pos.m_7495_();
            if (this.m_9236_().m_8055_(below).m_60783_(this.m_9236_(), below, Direction.UP)) {
                double dy = 0.0;
                if (!this.m_9236_().m_46859_(pos)) {
                    var shape = this.m_9236_().m_8055_(pos).m_60812_(this.m_9236_(), pos);
                    if (!shape.m_83281_()) dy = shape.m_83297_(Direction.Axis.Y);
                }
                return pos.m_123342_() + dy;
            }
            pos.m_122173_(Direction.DOWN);
            // Stops at the world's minimum build height.
            if (pos.m_123342_() <= this.m_9236_().m_141937_()) break;
        }
        return Double.NaN;
    }
}
