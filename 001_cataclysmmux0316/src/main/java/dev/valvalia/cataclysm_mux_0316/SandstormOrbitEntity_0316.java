package dev.valvalia.cataclysm_mux_0316;

import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// Sandstorm that circles its caster, or homes in on a target once one is set.
public class SandstormOrbitEntity_0316 extends Sandstorm_Entity {
    /**
     * Speed multiplier grows by 0.15 per block of distance and is capped at 8, which is reached at
     * about 46.7 blocks.
     */
    private static final float GAIN_PER_BLOCK = 0.15F;
    private static final float MAX_SPEED_GAIN = 8.0F;
    private static final float RETURN_LERP = 0.25F;
    private static final double RETURN_SNAP_DISTANCE = 0.01D;

    private int slot;
    private float baseRadius;
    private float speed;
    private @Nullable LivingEntity target;
    private int targetId = -1;

    public SandstormOrbitEntity_0316(Level worldIn, double x, double y, double z,
                                     int lifespan, float offset, LivingEntity casterIn,
                                     float radius, float speed) {
        super(worldIn, x, y, z, lifespan, offset, casterIn);
        baseRadius = radius;
        this.speed = speed;
    }

    public int getSlot() {
        return slot;
    }

    public void setBaseRadius(float baseRadius) {
        this.baseRadius = baseRadius;
    }

    public float getBaseRadius() {
        return baseRadius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Returns the cached target while it is alive and not removed; otherwise it looks the target
     * up again by id on every call, giving null when no id is set or the target is dead.
     */
    public @Nullable LivingEntity getTarget() {
        if (target != null && target.m_6084_() && !target.m_213877_()) return target;
        target = resolveTarget();
        return target;
    }

    /**
     * The id is kept with the reference so the target can be found again once the cached reference
     * goes stale.
     */
    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
        targetId = target == null ? -1 : target.m_19879_();
    }

    private @Nullable LivingEntity resolveTarget() {
        if (targetId < 0) return null;
        var e = this.m_9236_().m_6815_(targetId);
        // A dead target, its body still in the level, sends the storm back to orbit.
        return e instanceof LivingEntity le && le.m_6084_() ? le : null;
    }

    /**
     * Does nothing without a caster; a live target takes precedence over orbiting.
     */
    protected void updateMotion() {
        var owner = this.getCaster();
        if (owner == null) return;
        var chasing = getTarget();
        if (chasing != null) {
            seek(chasing);
            return;
        }
        orbit(owner);
    }

    private void seek(LivingEntity chasing) {
        var to = chasing.m_20182_().m_82546_(this.m_20182_());
        double dist = to.m_82553_();
        if (dist < 1.0E-4D) return;
        // Example: speed 0.1 at 20 blocks gives base 0.4, gain 4 and step 1.6. The step never
        // exceeds the distance, so the storm does not overshoot.
        float base = speed * 4.0F;
        float gain = Math.min(MAX_SPEED_GAIN, 1.0F + (float) dist * GAIN_PER_BLOCK);
        float step = (float) Math.min(dist, base * gain);
        var next = this.m_20182_().m_82549_(to.m_82541_().m_82490_(step));
        // Height jumps straight to the target's; only X and Z are stepped.
        this.m_6034_(next.f_82479_, chasing.m_20186_(), next.f_82481_);
    }

    // Every three slots share a ring; each further ring is 4 blocks wider.
    private void orbit(LivingEntity owner) {
        var center = owner.m_20182_();
        // Slots 0-2 are ring 0, slots 3-5 ring 1 at baseRadius + 4, and so on.
        int ring = slot / 3;
        float radius = baseRadius + ring * 4.0F;
        // The angle in radians advances by speed each tick; offset shifts this storm's phase.
        float angle = f_19797_ * speed + this.getOffset();
        var spot = new Vec3(
                center.f_82479_ + Math.cos(angle) * radius,
                center.f_82480_,
                center.f_82481_ + Math.sin(angle) * radius
        );
        var cur = this.m_20182_();
        var to = spot.m_82546_(cur);
        double dist = to.m_82553_();
        // Near enough: place it exactly on the spot instead of taking tiny steps.
        if (dist < RETURN_SNAP_DISTANCE) {
            this.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            return;
        }
        float base = speed * 4.0F;
        float gain = Math.min(MAX_SPEED_GAIN, 1.0F + (float) dist * GAIN_PER_BLOCK);
        float step = (float) Math.min(dist, base * gain);
        var next = cur.m_82549_(to.m_82541_().m_82490_(step));
        this.m_6034_(next.f_82479_, spot.f_82480_, next.f_82481_);
    }
}
