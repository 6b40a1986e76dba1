/*
 * Runs one mob's registered weapon from its goal selector. m_8036_ defers to usable, which checks
 * the target, behaviour, ammo, range and melee reach. m_8037_ first counts wait down, then skips
 * while the item cools down. For hold and bow weapons it counts held up to the needed time before
 * acting. The wait an action returns and the per-item cooldown are separate gates, and both must
 * clear. m_8041_ clears held and releases any item in use, so a half-done pull never carries into
 * the next start.
 */
package dev.valvalia.mob_weapon_api.api.ai;

import dev.valvalia.mob_weapon_api.api.IWeaponBehavior;
import dev.valvalia.mob_weapon_api.api.WeaponRegistry;
import dev.valvalia.mob_weapon_api.api.projectile.IBowBehavior;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;
import dev.valvalia.mob_weapon_api.api.simple.IInstantWeaponBehavior;
import dev.valvalia.mob_weapon_api.example.behavior.ThrowableBehavior;
import dev.valvalia.mob_weapon_api.mixin.MeleeAttackGoalInvoker;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;

/**
 * Wields the weapon in the mob's main hand against its target, by the behaviour registered for
 * it: an instant weapon is triggered, a hold weapon is used for its hold time and then triggered,
 * and a bow is pulled for its pull time and then shot. Each waits the ticks its action returns.
 * The weapon is left alone while its cooldown runs, while it is not valid or out of ammo, while the
 * target is out of its range, and while the target is in the mob's melee reach, unless the weapon
 * can't melee.
 */
public class WeaponUseGoal extends Goal {

	private final Mob mob;
	private final MobWeaponUser user;
	/**
	 * Ticks still to skip, set from the value the last trigger or shot returned.
	 */
	private int wait;
	/**
	 * Ticks of item use since the last trigger or shot. It is reset after each one and when the
	 * goal stops.
	 */
	private int held;

	public WeaponUseGoal(Mob mob) {
		this.mob = mob;
		this.user = new MobWeaponUser(mob);
		// Only LOOK is claimed, so goals using other flags, such as movement or melee, can run
		// alongside this one.
		m_7021_(EnumSet.of(Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return usable();
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8041_() {
		held = 0;
		if (mob.m_6117_()) mob.m_5810_();
	}

	private boolean usable() {
		LivingEntity target = mob.m_5448_();
		ItemStack stack = mob.m_21205_();
		IWeaponBehavior behavior = WeaponRegistry.get(stack);
		// A missing or dead target, or an item with no registered behaviour, rules the goal out
		// before any range work.
		if (target == null || !target.m_6084_() || behavior == null) return false;
		double range;
		if (behavior instanceof IInstantWeaponBehavior instant) {
			if (!instant.hasAmmo(user, stack)) return false;
			range = instant.range(user, stack);
		} else if (behavior instanceof IHoldWeaponBehavior hold) {
			if (!hold.isValid(user, stack)) return false;
			range = hold.range(mob, stack);
		} else if (behavior instanceof IBowBehavior bow) {
			if (!bow.hasProjectile(user, stack)) return false;
			// Bows give no range of their own, so the mob's Attributes.f_22277_ value serves as
			// the range.
			range = mob.m_21133_(Attributes.f_22277_);
		} else return false;
		double dist = mob.m_20280_(target);
		// dist is a squared distance, so range is squared to match: a range of 16 allows up to
		// 256. meleeReach gives -1 when there is no MeleeAttackGoal, and no distance is that
		// small, so such mobs always shoot.
		return dist <= range * range && !(behavior.canMelee() && dist <= meleeReach(target));
	}

	private double meleeReach(LivingEntity target) {
		// Uses the reach of the first MeleeAttackGoal among the mob's goals, read through the
		// mixin invoker.
		for (WrappedGoal goal : mob.f_21345_.m_148105_())
			if (goal.m_26015_() instanceof MeleeAttackGoal melee)
				return ((MeleeAttackGoalInvoker) melee).mobWeaponAPI$getAttackReachSqr(target);
		return -1;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		ItemStack stack = mob.m_21205_();
		IWeaponBehavior behavior = WeaponRegistry.get(stack);
		// Looking at the target happens before the wait check, so the mob keeps facing it while
		// waiting.
		mob.m_21563_().m_24960_(target, 30, 30);
		if (wait > 0) {
			wait--;
			return;
		}
		// The cooldown is only checked once wait has run out.
		if (IWeaponBehavior.isCoolingDown(mob, stack)) return;
		if (behavior instanceof IInstantWeaponBehavior instant) {
			// Instant weapons fire without entering item use and leave held untouched.
			wait = instant.trigger(user, stack, target);
			return;
		}
		// Use starts only once, so the same use runs on through the whole hold or pull.
		if (!mob.m_6117_()) mob.m_6672_(InteractionHand.MAIN_HAND);
		held++;
		if (behavior instanceof IHoldWeaponBehavior hold) {
			int holdTime = hold.holdTime(mob, stack);
			// Sees holdTime minus held. With the default 10 it counts 9 down to 0, and the throw
			// comes on the tick that reads 0.
			if (hold instanceof ThrowableBehavior throwable) throwable.tickUsing(user, stack, holdTime - held);
			if (held < holdTime) return;
			wait = hold.trigger(user, stack, target, held);
			// With infiniteUse the item stays in use through the wait, which the raygun test
			// checks after its first shot.
			if (!hold.infiniteUse(mob, stack)) mob.m_5810_();
		} else if (behavior instanceof IBowBehavior bow) {
			if (held < bow.getStandardPullTime(user, stack)) return;
			// Power is read once, from the pull length at the moment held reaches the standard
			// pull time.
			wait = bow.shootArrow(user, bow.getPowerForTime(user, stack, held), stack, InteractionHand.MAIN_HAND);
			mob.m_5810_();
		}
		// Reached only after a trigger or shot, so every new use counts held up from 1 again.
		held = 0;
	}

}
