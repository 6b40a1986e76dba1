package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.content.modifier.special.TeleportBackstepHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Gravity Charge: for up to {@link EnderGuardianRocketPunchModifier#MAX_TICKS} ticks the golem dashes
 * straight toward the target, damaging and stunning anything it touches while pulling nearby entities
 * and firing ender bullets. Stops when it has covered the distance, is blocked, or runs out of time,
 * then triggers the rocket punch.
 */
public class EnderGuardianRocketPunchAttackGoal extends BaseChargeGoal {

	public static final String KEY_ACTIVE = "EnderGuardianRocketPunching";

	private final AbstractGolemEntity<?, ?> golem;

	private Vec3 start;
	private Vec3 dir;
	private double total;
	private int ticks;
	private int bulletTick;
	private boolean blocked;

	public EnderGuardianRocketPunchAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		// MOVE and LOOK keep other goals that need movement or looking from running during the
		// dash.
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, EnderGuardianRocketPunchModifier.MAX_RANGE), EnderGuardianRocketPunchModifier.MIN_RANGE, EnderGuardianRocketPunchModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		LivingEntity target = ChargeHelper.findChargeTarget(golem, EnderGuardianRocketPunchModifier.MAX_RANGE);
		ticks = 0;
		blocked = false;
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		markUsed(golem);
		if (startBackstep(golem, target)) return; // charge begins after the backstep hop lands
		begin(target);
	}

	/** Locks the dash start, direction and travel budget, and plays the launch effects. */
	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		total = golem.m_20270_(target) + 2; // overshoot a touch so it keeps crashing into the target
		GolemCataProxy.guardianExplosionSound(golem);
		ChargeHelper.playChargeEasterEgg(golem);
		GolemCataProxy.shootEnderBullet(golem, target);
		bulletTick = 0;
	}

	@Override
	public boolean m_8045_() {
		if (!golem.m_20197_().isEmpty() || golem.isRidingGolemCombo()) return false;
		return canContinueCharge(golem, start, total, ticks, EnderGuardianRocketPunchModifier.MAX_TICKS, blocked);
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
		// The rocket punch follows only a dash longer than 5 ticks. A charge blocked in its first
		// ticks ends without one.
		if (ticks > 5) {
			LivingEntity target = golem.m_5448_();
			GolemCataProxy.rocketPunch(golem, target);
		}
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	/**
	 * Fires an ender bullet at the current target. Static so {@link EnderGuardianRocketPunchModifier}
	 * can reuse it from its {@code tickCharge} hook.
	 */
	public static void fireEnderBullet(AbstractGolemEntity<?, ?> golem) {
		LivingEntity target = golem.m_5448_();
		if (target != null && target.m_6084_()) {
			GolemCataProxy.shootEnderBullet(golem, target);
		}
	}

	@Override
	public void m_8037_() {
		if (tickBackstep()) { // still backstepping
			return;
		}
		// The deferred target is used once. Ticks restart so the dash budget counts from launch,
		// not from the backstep.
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
		if (CataArmorHelper.guardianLegs(golem)) {
			// stronger gravity pull while wearing the guardian legs
			GolemCataProxy.gravityPull(golem, 18, 0.14);
		} else {
			GolemCataProxy.gravityPull(golem);
		}

		// The first bullet fires in begin. After that one fires every 20 dash ticks, so only a
		// couple more fit into MAX_TICKS of 40.
		if (++bulletTick >= 20) {
			bulletTick = 0;
			fireEnderBullet(golem);
		}
		// move along the line; a solid wall jams movement and ends the charge early
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			// Being blocked skips ram damage this tick and lets the continue check end the charge.
			blocked = true;
			return;
		}
		// ram damage
		float atk = (float) golem.m_21133_(Attributes.f_22281_);

		// The box is widened by 0.5 so entities just ahead of the hitbox are struck too.
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Damage is 1.1 times attack plus 5% of the target's max health, capped at that same
			// 1.1 times attack. For example, attack 10 against 100 max health gives 11 + 5 = 16,
			// and against 400 max health gives 11 + 11 = 22. This formula is repeated in the
			// modifier's chargeDamage.
			float dmg = atk * 1.1F + Math.min(atk * 1.1F, e.m_21233_() * 0.05F);
			float bonus = 1F;
			// Armor bonuses add together on top of a base of 1.
			if (CataArmorHelper.guardianLegs(golem)) bonus += MGConfig.COMMON.gravityChargeArmorBonus.get().floatValue();
			if (CataArmorHelper.monstrosityChest(golem)) bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * bonus);
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
			// stun so the dash crowd-controls and lets it chain
			GolemCataProxy.inflictStun(golem, e, EnderGuardianRocketPunchModifier.STUN_TICKS);
		}
	}

	@Override
	protected BackstepHelper chargeBackstep(AbstractGolemEntity<?, ?> golem) {
		return new TeleportBackstepHelper(golem); // teleporting backstep
	}

}
