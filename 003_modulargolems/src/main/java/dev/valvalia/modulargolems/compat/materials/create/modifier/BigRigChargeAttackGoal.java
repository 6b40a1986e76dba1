/*
 * Golem AI goal for the big-rig charge, holding MOVE and LOOK while it runs. m_8036_ asks
 * canUseCharge about a target found within MAX_RANGE, and m_8056_ looks that target up again.
 * m_8056_ then raises the KEY_ACTIVE transient flag and the earthquake busy state, and either
 * starts a backstep or begins the charge at once. Each later tick moves the golem along a fixed
 * horizontal direction and hits any targetable entity in its box. m_8045_ keeps the goal alive
 * through canContinueCharge, and m_8041_ hands cleanup to finishCharge.
 */
package dev.valvalia.modulargolems.compat.materials.create.modifier;

import com.simibubi.create.AllSoundEvents;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class BigRigChargeAttackGoal extends BaseChargeGoal {

	/**
	 * Read by isCharging and by BigRigChargeModifier, which reduces incoming damage while the flag
	 * is set and also toggles it through setCharging.
	 */
	public static final String KEY_ACTIVE = "WindRushCharging";
	private static final String KEY_TIME = "WindRushChargeTime";

	private final AbstractGolemEntity<?, ?> golem;

	/**
	 * start and total are the origin and planned distance that canContinueCharge measures progress
	 * against; both are set only in begin.
	 */
	private Vec3 start;
	private Vec3 dir;
	private double total;
	/**
	 * Counts moving ticks since begin, is compared with MAX_TICKS, and is reset to 0 whenever a
	 * charge begins.
	 */
	private int ticks;
	/**
	 * Passed to canContinueCharge; set when no target is found at start or when a tick's movement
	 * fails.
	 */
	private boolean blocked;

	public BigRigChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	private int getCooldown() {
		// Halved cooldown while the golem has the mobile or force effect.
		return golem.m_21023_(CreateCompatRegistry.EFF_MOBILE.get()) || golem.m_21023_(CreateCompatRegistry.EFF_FORCE.get()) ? 100 : 200;
	}

	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, BigRigChargeModifier.MAX_RANGE), BigRigChargeModifier.MIN_RANGE, BigRigChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		// The target is queried again because m_8036_ does not store it; if it is gone, the goal
		// is marked blocked and no flags are set.
		var target = ChargeHelper.findChargeTarget(golem, BigRigChargeModifier.MAX_RANGE);
		if (target == null) {
			blocked = true;
			return;
		}
		ticks = 0;
		blocked = false;
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);

		// When a backstep starts, begin is deferred until m_8037_ picks up pendingChargeTarget.
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		// The Y component is zeroed so the charge runs flat toward the target's X/Z position.
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// The charge aims 2 past the target, e.g. a value of 10 from m_20270_ gives total 12.
		total = golem.m_20270_(target) + 2;
		ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123796_, true);
		SkillSound.playCharge(golem, AllSoundEvents.WHISTLE_TRAIN.getMainEvent(), 1, 0.9f + golem.m_217043_().m_188501_() * 0.2f);
	}

	@Override
	public boolean m_8045_() {
		return canContinueCharge(golem, start, total, ticks, BigRigChargeModifier.MAX_TICKS, blocked);
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
	}

	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		// While the backstep runs, it consumes the whole tick.
		if (tickBackstep()) return;
		// Consumes the deferred target once, re-applies both busy states and begins; movement
		// starts on the next tick.
		if (pendingChargeTarget != null) {
			var t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		ticks++;
		// Particles are spawned on ticks 3, 6, 9 and so on, not on every tick.
		if (ticks % 3 == 0) {
			ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123796_, true);
		}
		// A failed move marks the charge blocked and skips damage for this tick.
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		float base = (float) golem.m_21133_(Attributes.f_22281_);
		// Damage scales with attack, size and movement speed.
		float scale = (float) golem.m_21133_(GolemTypes.GOLEM_SIZE.get());
		float move = (float) golem.m_21133_(Attributes.f_22279_);
		// Example: attack 10, size 1.5 and speed 0.3 give 4.5 damage.
		float dmg = base * scale * move;
		float extra = 1F;
		if (golem.m_6844_(EquipmentSlot.CHEST).m_150930_(CataCompatRegistry.MONSTROSITY_CHESTPLATE.get())) {
			// With a bonus of 0.5 the multiplier becomes 1.5, so 4.5 damage becomes 6.75.
			extra += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
		}
		var aabb = golem.m_20191_().m_82400_(0.5);
		// This runs on every moving tick, so an entity that stays in the box is passed to meleeHit
		// again each tick; only a successful hit pushes it and plays the sound.
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * extra);
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
	}
}
