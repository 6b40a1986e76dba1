package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.GolemParticles;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Maledictus dash: locks facing along the dash, fast linear rush with knockback.
 * Dash count is health-scaled: &gt;50% HP → 1 dash, 26–50% → 2, ≤25% → 3.
 * The dash count is snapshotted at start.
 */
public class MaledictusChargeAttackGoal extends BaseChargeGoal {

	public static final String KEY_ACTIVE = "MaledictusCharging";

	/** Dashes in this use, scaled by HP at start. */
	public static int maxDashFor(AbstractGolemEntity<?, ?> golem) {
		// Maledictus chest piece bypasses the HP-gated dash count and always gets the full burst.
		if (CataArmorHelper.maledictusChest(golem)) return 3;
		// An example of the ratio: 30 of 100 gives 0.3, which means 2 dashes. The bounds are
		// inclusive, so exactly 0.25 gives 3 and exactly 0.5 gives 2.
		float ratio = golem.m_21223_() / golem.m_21233_();
		if (ratio <= 0.25f) return 3;
		if (ratio <= 0.50f) return 2;
		return 1;
	}
	private final AbstractGolemEntity<?, ?> golem;

	private Vec3 start;

	private Vec3 dir;

	private double total;
	private int ticks;
	private boolean blocked;

	private int dashDone;
	private int maxDash;

	private LivingEntity pendingTarget;

	public MaledictusChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, MaledictusChargeModifier.MAX_RANGE), MaledictusChargeModifier.MIN_RANGE, MaledictusChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		ticks = 0;
		blocked = false;
		dashDone = 0;
		maxDash = maxDashFor(golem);
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		// Mark the golem busy for the duration of the charge.
		EarthquakeHelper.setBusy(golem, true);
		// This runs before the target lookup, so the use is marked even when no target is found.
		markUsed(golem);
		LivingEntity target = ChargeHelper.findChargeTarget(golem, MaledictusChargeModifier.MAX_RANGE);
		if (target == null) {
			// Setting blocked makes m_8045_ false, so the goal ends and m_8041_ clears the flags.
			blocked = true;
			return;
		}
		// If a backstep starts, the dash waits for m_8037_, which picks it up through
		// pendingChargeTarget.
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	private void begin(LivingEntity target) {
		ticks = 0;
		start = golem.m_20182_();
		// Y is zeroed, so the dash is horizontal. When the target shares the golem's X and Z,
		// normalizing gives a zero vector.
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// The dash overshoots the target by 4 blocks. A target 6 away ends it after 10 blocks, or
		// after 60 ticks if that comes first.
		total = golem.m_20270_(target) + 4;
		setFacing();

		ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123746_);
		// Dash start effects: soul ring, roar, charge sound, easter egg.
		GolemCataProxy.summonSoulRing(golem);
		GolemCataProxy.maledictusShortRoar(golem);
		GolemCataProxy.maledictusChargeSound(golem);
		ChargeHelper.playChargeEasterEgg(golem);
	}

	/** Locks facing along dir; only snaps LOOK to the current target when one exists. */
	private void setFacing() {
		// atan2(-x, z) in degrees is the entity yaw. Dir (0,0,1) gives 0, and dir (-1,0,0) gives
		// 90.
		float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
		golem.m_146922_(yaw);
		// The previous-tick yaws are set as well, so the turn snaps instead of being interpolated.
		golem.f_20883_ = yaw;
		golem.f_19859_ = yaw;
		golem.f_20884_ = yaw;
		LivingEntity tgt = golem.m_5448_();
		if (tgt != null) {
			golem.m_21563_().m_24960_(tgt, 30, 30);
		} else {
			golem.f_20885_ = yaw;
			golem.f_20886_ = yaw;
			golem.m_21563_().m_24950_(golem.m_20185_() + dir.f_82479_ * 4, golem.m_20188_(),
					golem.m_20189_() + dir.f_82481_ * 4, 15, 20);
		}
	}

	@Override
	public boolean m_8045_() {
		return dashDone < maxDash && !blocked;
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
		if (tickBackstep()) return;
		// Charge queued after a backstep.
		if (pendingChargeTarget != null) {
			LivingEntity t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			dashGap = 0;
			// Re-assert busy state and charging flag for this chained charge.
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		// Pause between dashes, then start the next one if the target is still valid.
		if (tickDashGap()) {
			// This acts only once the gap reaches zero, and it checks the target again because it
			// may have died or become unattackable during the pause.
			if (dashGap == 0 && pendingTarget != null) {
				LivingEntity t = pendingTarget;
				pendingTarget = null;
				if (t.m_6084_() && golem.m_6779_(t)) begin(t);
				else {
					// Setting both fields ends the goal at the next check.
					dashDone = maxDash;
					blocked = true;
				}
			}
			return;
		}
		ticks++;

		GolemCataProxy.summonSoulRing(golem);
		GolemParticles.spawnAfterimage(golem);
		if (ticks % 4 == 0) {
			ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123746_);
		}
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		setFacing();
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			float atk = (float) golem.m_21133_(Attributes.f_22281_);
			// Damage is 1.1×attack plus 5% of the target's max health, and that bonus is capped at
			// 1.1×attack. With attack 20, a 100-HP target takes 27 and a 1000-HP target takes 44.
			float dmg = atk * 1.1f + Math.min(atk * 1.1f, e.m_21233_() * 0.05f);
			// Monstrosity charge bonus multiplies the dash's outgoing hit.
			float bonus = 1f + (CataArmorHelper.monstrosityChest(golem) ? MGConfig.COMMON.monstrosityChargeBonus.get().floatValue() : 0f);
			// Push and play the hit sound only when the hit lands.
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * bonus);
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
		// Comparing squared distances avoids a square root.
		if (golem.m_20182_().m_82557_(start) >= total * total || ticks >= MaledictusChargeModifier.MAX_TICKS) {
			nextDash();
		}
	}

	private void nextDash() {
		dashDone++;
		if (dashDone >= maxDash) {
			blocked = true;
			return;
		}
		LivingEntity target = ChargeHelper.findChargeTarget(golem, MaledictusChargeModifier.MAX_RANGE);
		if (target != null && target.m_6084_() && golem.m_6779_(target)) {
			startDashGap();
			pendingTarget = target;
		} else {
			dashDone = maxDash;
			blocked = true;
		}
	}
}
