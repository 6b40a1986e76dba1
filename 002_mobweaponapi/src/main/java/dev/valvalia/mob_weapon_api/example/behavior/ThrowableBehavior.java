/*
 * A base for thrown hold weapons: subclasses only build the projectile. trigger aims it at the
 * target's position raised by a third of m_20206_, lifts the aim for drop over the flight, adds it
 * to the level and returns a 20-tick wait. The defaults are a range of 16, a 10-tick wind-up and a
 * speed of 1.5.
 */
package dev.valvalia.mob_weapon_api.example.behavior;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A weapon that is wound up for its hold time and then thrown at the target. While wound up,
 * tickUsing is told the ticks left before the throw, so it sees 0 on the last one.
 */
public abstract class ThrowableBehavior implements IHoldWeaponBehavior {

	public float getSpeed(ItemStack stack, Projectile proj) {
		return 1.5F;
	}

	public void tickUsing(ProjectileWeaponUser user, ItemStack using, int count) {
	}

	protected abstract Projectile getProjectile(ProjectileWeaponUser user, ItemStack using, LivingEntity target, int count);

	@Override
	public double range(LivingEntity user, ItemStack stack) {
		return 16;
	}

	@Override
	public int holdTime(LivingEntity user, ItemStack stack) {
		return 10;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, LivingEntity target, int time) {
		var proj = getProjectile(user, stack, target, time);
		float speed = getSpeed(stack, proj);
		Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 3, 0).m_82546_(proj.m_20182_());
		// The aim is raised by how far an arrow falls over the flight: 0.05 per tick squared, halved.
		double ticks = to.m_82553_() / speed;
		// Example: a target 15 off at speed 1.5 gives 10 ticks of flight, so the aim is lifted by
		// 0.025 times 100, which is 2.5.
		proj.m_6686_(to.f_82479_, to.f_82480_ + 0.025 * ticks * ticks, to.f_82481_, speed, 1);
		user.user().m_9236_().m_7967_(proj);
		// This becomes WeaponUseGoal's wait. With the defaults, 20 ticks of wait plus a 10-tick
		// wind-up put throws 30 ticks apart.
		return 20;
	}

}
