/*
 * Drives a golem's rolling charge toward a target. Once started, it moves the golem one step per
 * tick along a fixed flat direction while it spins the body, drops pillars, damages entities it
 * touches and fires two slashes at set ticks. Both m_8056_ and the pending-target branch of
 * m_8037_ reset the tick count and call begin, which sets start, dir, total and castYaw. m_8045_
 * then weighs progress against those values. The transient KEY_ACTIVE flag is set on each start
 * and is passed to finishCharge in m_8041_; the modifier reads it through isCharging.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class PaladinRollSlashAttackGoal extends BaseChargeGoal {

    /**
     * PaladinRollSlashModifier.onDamaged checks this flag through isCharging to scale the damage
     * the golem takes while rolling.
     */
    public static final String KEY_ACTIVE = "PaladinRollSlashing";
    /**
     * Degrees added to spinYaw each tick; at 40 the body makes a full turn every 9 ticks.
     */
    private static final float SPIN_SPEED = 40f;
    /**
     * Slash ticks are tested with >= and guarded by their done flags, so each slash fires once.
     */
    private static final int SLASH1_TICK = 10;
    private static final int SLASH2_TICK = 24;
    /**
     * A pillar falls on ticks 3, 6, 9 and so on.
     */
    private static final int PILLAR_INTERVAL = 3;

    private final AbstractGolemEntity<?, ?> golem;

    /**
     * Both are set in begin. dir is the unit flat direction toward the target and stays null until
     * begin runs, which m_8037_ treats as blocked.
     */
    private Vec3 start, dir;
    /**
     * Travel length is the distance to the target plus 2, so the roll carries past the target.
     */
    private double total;
    private int ticks;
    private boolean blocked;
    private boolean slash1Done, slash2Done;
    /**
     * castYaw is the facing of dir in degrees; spinYaw is the extra spin, kept in [0, 360) by the
     * modulo.
     */
    private float spinYaw, castYaw;

    public PaladinRollSlashAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
        super(mod, lv);
        this.golem = golem;
        // Claims MOVE and LOOK so other goals that need these flags do not run during the roll.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
        return golem.isTransientFlag(KEY_ACTIVE);
    }

    @Override
    public boolean m_8036_() {
        // Looks up a target within MAX_RANGE and lets canUseCharge decide with the modifier's
        // range bounds. m_8056_ repeats the lookup, so the target can differ between the two
        // calls.
        return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, PaladinRollSlashModifier.MAX_RANGE),
                PaladinRollSlashModifier.MIN_RANGE, PaladinRollSlashModifier.MAX_RANGE);
    }

    @Override
    public void m_8056_() {
        LivingEntity target = ChargeHelper.findChargeTarget(golem, PaladinRollSlashModifier.MAX_RANGE);
        // If no target is found now, blocked is set so m_8045_ can end the goal without a roll.
        if (target == null) {
            blocked = true;
            return;
        }
        ticks = 0;
        blocked = false;
        slash1Done = slash2Done = false;
        spinYaw = 0;
        golem.m_21573_().m_26573_();
        golem.setTransientFlag(KEY_ACTIVE, true);
        EarthquakeHelper.setBusy(golem, true);
        markUsed(golem);
        begin(target);
    }

    private void begin(LivingEntity target) {
        start = golem.m_20182_();
        // y is zeroed before normalizing, so a height difference does not tilt the roll.
        dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0,
                target.m_20189_() - golem.m_20189_()).m_82541_();
        total = golem.m_20270_(target) + 2.0f;
        // 57.295776 converts radians to degrees.
        castYaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.295776F);
        LMProxy.paladinRollStart(golem);
        ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123746_);
        ChargeHelper.playChargeEasterEgg(golem);
    }

    @Override
    public boolean m_8045_() {
        return canContinueCharge(golem, start, total, ticks, ChargeHelper.MAX_TICKS, blocked);
    }

    @Override
    public void m_8041_() {
        finishCharge(golem, KEY_ACTIVE);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // While tickBackstep reports work, nothing else happens this tick.
        if (tickBackstep()) {
            return;
        }
        // A target queued by the base class restarts the roll toward it from the current position,
        // with ticks reset to 0.
        if (pendingChargeTarget != null) {
            LivingEntity t = pendingChargeTarget;
            pendingChargeTarget = null;
            ticks = 0;
            EarthquakeHelper.setBusy(golem, true);
            golem.setTransientFlag(KEY_ACTIVE, true);
            begin(t);
            return;
        }
        // Guards against a tick that arrives before begin has set dir.
        if (dir == null) {
            blocked = true;
            return;
        }
        ticks++;
        // A failed step ends the roll through the blocked flag.
        if (!ChargeHelper.moveOneTick(golem, dir)) {
            blocked = true;
            return;
        }

        // Spin the body around the cast direction while rolling.
        float prev = spinYaw;
        spinYaw = (spinYaw + SPIN_SPEED) % 360f;
        float base = castYaw;
        // Each tick the body turns from castYaw + prev to castYaw + spinYaw, and the other
        // rotation fields copy these two. For example, on the second tick prev is 40 and spinYaw
        // is 80.
        golem.f_20884_ = base + prev;
        golem.f_20883_ = base + spinYaw;
        golem.m_146922_(golem.f_20883_);
        golem.f_19859_ = golem.f_20884_;
        golem.f_20885_ = golem.f_20883_;
        golem.f_20886_ = golem.f_20884_;

        if (ticks % PILLAR_INTERVAL == 0) {
            LMProxy.paladinRollPillar(golem, lv, castYaw);
        }
        // The hit box is the golem's box grown by 0.5 on each side.
        var aabb = golem.m_20191_().m_82400_(0.5);
        // Damage is the attribute value times the shinguard multiplier from
        // LMArmorHelper.legsMult.
        float atk = (float) golem.m_21133_(Attributes.f_22281_)
                * LMArmorHelper.legsMult(golem, LMCompatRegistry.PALADIN_SHINGUARD.get());
        for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
            // An entity can be hit on every tick it stays in the box. The push and the hit sound
            // happen only when the damage call returns true.
            if (GolemTargetUtil.canTarget(golem, e)
                    && e.m_6469_(golem.m_269291_().m_269333_(golem), atk)) {
                ChargeHelper.pushChargeTarget(golem, e, dir);
                SkillSound.playChargeHit(golem);
            }
        }

        if (!slash1Done && ticks >= SLASH1_TICK) {
            slash1Done = true;
            LMProxy.paladinRollSlash(golem, lv);
        }
        if (!slash2Done && ticks >= SLASH2_TICK) {
            slash2Done = true;
            LMProxy.paladinRollSlash(golem, lv);
        }
    }
}
