/*
 * Charge goal that picks a target within 15 blocks, optionally backsteps first, then dashes
 * horizontally toward it, damaging and knocking back targetable entities near the golem each tick.
 * m_8056_ sets the CandyDashCharging transient flag and the earthquake busy state and records the
 * use; if a backstep starts, the dash begins later in m_8037_ once pendingChargeTarget is set. The
 * dash ends through canContinueCharge, which is given the start point, planned distance, tick
 * count, MAX_TICKS and the blocked flag; m_8041_ clears the flag and the dash visuals.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.modifier;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CandyDashAttackGoal extends BaseChargeGoal {
    public static final String KEY_ACTIVE = "CandyDashCharging";
    private static final String KEY_TIME = "CandyDashChargeTime";

    private final AbstractGolemEntity<?, ?> golem;
    private Vec3 start;
    private Vec3 dir;
    private double total;
    private int ticks;
    private boolean blocked;

    public CandyDashAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
        super(mod, lv);
        this.golem = golem;
        // Claims MOVE and LOOK so the dash is not combined with other goals that use those flags.
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
        return golem.isTransientFlag(KEY_ACTIVE);
    }

    @Override
    public boolean m_8036_() {
        return canUseCharge(golem,
                ChargeHelper.findChargeTarget(golem, 15.0), 0, 15.0);
    }

    @Override
    public void m_8056_() {
        LivingEntity target = ChargeHelper.findChargeTarget(golem, 15.0);
        if (target == null) {
            // With no target, blocked is set so m_8045_ is handed a stopped charge.
            blocked = true;
            return;
        }
        ticks = 0;
        blocked = false;
        golem.m_21573_().m_26573_();
        golem.setTransientFlag(KEY_ACTIVE, true);
        EarthquakeHelper.setBusy(golem, true);
        markUsed(golem);
        // When a backstep begins, begin is deferred and the dash starts from the pending target
        // after the backstep ticks finish.
        if (startBackstep(golem, target))
            return;
        begin(target);
    }

    private void begin(LivingEntity target) {
        start = golem.m_20182_();
        // Direction is flattened to x and z and normalized, so height differences never tilt the
        // dash.
        dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
        // The planned distance overshoots the target by 2 blocks; a target 8 blocks away gives a
        // total of 10.
        total = golem.m_20270_(target) + 2.0F;
        CandyDashModifier.setDashFx(golem, dir);
        SkillSound.playCharge(golem, ACSoundRegistry.CANDICORN_CHARGE_START.get(), 1F, 1F);
    }

    @Override
    public boolean m_8045_() {
        return canContinueCharge(golem, start, total, ticks, ChargeHelper.MAX_TICKS, blocked);
    }

    @Override
    public void m_8041_() {
        finishCharge(golem, KEY_ACTIVE);
        CandyDashModifier.clearDashFx(golem);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (tickBackstep()) {
            return;
        }
        // The pending target is consumed once: clearing it and resetting ticks stops the dash from
        // restarting on later ticks.
        if (pendingChargeTarget != null) {
            LivingEntity t = pendingChargeTarget;
            pendingChargeTarget = null;
            ticks = 0;
            EarthquakeHelper.setBusy(golem, true);
            golem.setTransientFlag(KEY_ACTIVE, true);
            begin(t);
            return;
        }
        ticks++;
        // The gallop sound plays on ticks 12, 24, 36 and so on.
        if (ticks % 12 == 0) {
            SkillSound.playChargeOnly(golem, ACSoundRegistry.CANDICORN_GALLOP.get(), 0.6F, 1F);
        }
        // A failed move marks the charge blocked, and no damage is dealt on that tick.
        if (!ChargeHelper.moveOneTick(golem, dir)) {
            blocked = true;
            return;
        }
        // The chestplate bonus is additive; a config value of 0.5 multiplies every hit by 1.5.
        float bonus = 1F;
        if (golem.m_6844_(EquipmentSlot.CHEST).m_150930_(CataCompatRegistry.MONSTROSITY_CHESTPLATE.get())) {
            bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
        }
        Vec3 focal = CandyDashModifier.focalPoint(golem, dir);
        AABB aabb = golem.m_20191_().m_82400_(3.5);
        DamageSource src = golem.m_269291_().m_269333_(golem);
        for (var e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
            if (!GolemTargetUtil.canTarget(golem, e) || e.m_20365_(golem))
                continue;
            float dmg = CandyDashModifier.chargeDamage(focal, e);
            // Entities for which chargeDamage gives zero or less get neither a hit nor knockback.
            if (dmg <= 0)
                continue;
            boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, src, dmg * bonus);
            if (chargeHit) {
                SkillSound.playChargeHit(golem);
            }
            // Knockback is applied whether or not the melee hit landed, as long as the damage was
            // positive.
            CandyDashModifier.knockBack(focal, e);
        }
    }
}
