/*
 * Ranged goal that fixes a line from the golem toward its target, then spends the following ticks
 * dropping clouds along it. Each tick, m_8037_ drives two stages: dropOne spawns the next cloud
 * and queues a PendingDrop at ground level, and tickPending counts every queued drop down and
 * hands expired ones to settle, which damages valid targets in a circle. performAttack only arms
 * the cast; dropOne reads the fields it sets until CLOUD_COUNT clouds are out. The goal stays
 * active while either stage has work left.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** 连云闪(LINE_CLOUD) — drops 11 clouds 2 ticks apart along the line from the golem toward the
 *  target (see {@link LMProxy#spawnCloudGolemCloud}). Each drop strikes the ground below it
 *  after a fall delay, hurting targets within its radius. */
public class LineCloudAttackGoal extends BaseRangedAttackGoal {

    private static final int DROP_GAP = 2;      // ticks between pillars
    private static final int FALL_TICKS = 15;   // ticks from spawn until the drop strikes

    /**
     * Immutable record; tickPending replaces each one with a copy holding one fewer tick instead
     * of changing it.
     */
    private record PendingDrop(double x, double y, double z, int ticksLeft) {
    }

    private final List<PendingDrop> pending = new ArrayList<>();

    /**
     * castTicks counts ticks since the cast began, and dropped counts clouds already spawned and
     * also sets the next cloud's distance. casting stays true from performAttack until the last
     * drop.
     */
    private int castTicks;
    private int dropped;
    private boolean casting;
    /**
     * Line origin and unit XZ direction captured at cast time, plus the target's top Y used for
     * the cloud height.
     */
    private double baseX, baseZ;
    private double dirX, dirZ;
    private double topY;

    public LineCloudAttackGoal(AbstractGolemEntity<?, ?> golem, int level) {
        // COOLDOWN=240 halved per level.
        super(LineCloudModifier.cooldownFor(level), LineCloudModifier.MIN_RANGE, LineCloudModifier.MAX_RANGE,
                golem, level);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // A fresh start discards any cast or queued drops left over from an earlier run.
        this.casting = false;
        this.dropped = 0;
        this.castTicks = 0;
        this.pending.clear();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.casting = false;
        // Stopping clears queued strikes that have not yet landed, so their damage never applies.
        this.pending.clear();
    }

    @Override
    public boolean m_8045_() {
        // Keep running until the line is cast and all pending drops have struck.
        return casting || !pending.isEmpty() || super.m_8045_();
    }

    @Override
    public void m_8037_() {
        if (casting && !this.golem.m_213877_()) {
            castTicks++;
            // With DROP_GAP 2, drops happen on castTicks 2, 4, ... 22, and the eleventh drop
            // clears casting.
            if (castTicks % DROP_GAP == 0) {
                dropOne();
                if (dropped >= LineCloudModifier.CLOUD_COUNT) casting = false;
            }
        }
        // Queued drops keep counting down after casting ends or the golem is removed, so the last
        // clouds still strike.
        tickPending();
        super.m_8037_();
    }

    private void dropOne() {
        LivingEntity target = this.golem.m_5448_();
        if (target == null) {
            // Losing the target ends the cast early; clouds already queued still strike.
            casting = false;
            return;
        }
        // Distance along the line is 1.5 for the first cloud, 3.0 for the second, and 16.5 for the
        // eleventh (dropped = 10).
        double dist = LineCloudModifier.CLOUD_START + LineCloudModifier.CLOUD_STEP * dropped;
        double x = baseX + dirX * dist;
        double z = baseZ + dirZ * dist;
        double y = topY + LineCloudModifier.CLOUD_HEIGHT; // high start — cloud falls to surface
        LMProxy.spawnCloudGolemCloud(x, y, z, this.golem.m_9236_());
        // Surface: MOTION_BLOCKING_NO_LEAVES top Y is the ground Y.
        double groundY = this.golem.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(x), Mth.m_14107_(z));
        // Queued with 15 ticks; tickPending runs later in this same tick, so the strike lands on
        // the 15th tick counting the drop tick.
        pending.add(new PendingDrop(x, groundY, z, FALL_TICKS));
        dropped++;
    }

    private void tickPending() {
        if (pending.isEmpty()) return;
        Iterator<PendingDrop> it = pending.iterator();
        List<PendingDrop> keep = new ArrayList<>();
        while (it.hasNext()) {
            PendingDrop d = it.next();
            int left = d.ticksLeft - 1;
            if (left <= 0) {
                settle(d);
            } else {
                keep.add(new PendingDrop(d.x, d.y, d.z, left));
            }
        }
        // The list is rebuilt rather than edited in place, keeping only drops that still have
        // ticks left.
        pending.clear();
        pending.addAll(keep);
    }

    private void settle(PendingDrop d) {
        float atk = GolemCombatHelper.getAttackDamage(golem);
        DamageSource src = this.golem.m_269291_().m_269333_(this.golem);
        float mult = LMArmorHelper.cloudHelmetMult(golem);
        double r = LineCloudModifier.CLOUD_RADIUS;
        // The box reaches 1 below to 3 above the ground Y and r out on X and Z; the distance check
        // below narrows it to a circle.
        AABB box = new AABB(d.x - r, d.y - 1, d.z - r, d.x + r, d.y + 3, d.z + r);
        for (LivingEntity e : this.golem.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (!GolemTargetUtil.canTarget(this.golem, e)) continue;
            // Passing the entity's own Y makes this a horizontal distance, so with r = 2 anything
            // more than 2 blocks away on XZ is skipped.
            if (e.m_20275_(d.x, e.m_20186_(), d.z) > r * r) continue;
            // Each struck entity takes attack × 0.5 × helmet multiplier; with attack 20 and a
            // multiplier of 1, that is 10.
            GolemCombatHelper.meleeHit(this.golem, e, src, atk * LineCloudModifier.CLOUD_DAMAGE * mult);
        }
    }

    @Override
    public boolean m_8036_() {
        // Usable only when the Cloud first-phase skill check passes, followed by the base range
        // and cooldown checks.
        return LMArmorHelper.cloudFirstPhaseSkill(golem) && super.m_8036_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Returning false during a cast stops a second line from overlapping the first.
        if (casting) return false;
        castTicks = 0;
        dropped = 0;
        casting = true;
        baseX = golem.m_20185_();
        baseZ = golem.m_20189_();
        // f_82292_ is the top of the target's bounding box, so clouds start CLOUD_HEIGHT above the
        // target's head.
        topY = target.m_20191_().f_82292_;

        // Line axis from golem to target (XZ), fixed at cast time;
        // it does NOT track a moving target.
        double ldx = target.m_20185_() - baseX;
        double ldz = target.m_20189_() - baseZ;
        double llen = Math.sqrt(ldx * ldx + ldz * ldz);
        // If the target is almost straight above or below the golem, the direction falls back to
        // +X instead of dividing by nearly zero.
        if (llen < 0.0001) {
            dirX = 1;
            dirZ = 0;
        } else {
            dirX = ldx / llen;
            dirZ = ldz / llen;
        }
        return true;
    }

    @Override
    protected BackstepHelper backstep() {
        return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
    }

    @Override
    protected double getLeapRange() {
        return BackstepHelper.DEFAULT_LEAP_RANGE;
    }
}
