/*
 * WeaponUseGoal reads isValid and range before starting and counts held ticks up to holdTime. It
 * then calls trigger with that count and waits the ticks it returns. The use is released after
 * each trigger unless infiniteUse holds.
 */
package dev.valvalia.mob_weapon_api.api.simple;

import dev.valvalia.mob_weapon_api.api.IWeaponBehavior;
import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A weapon that is used (held down) for its hold time and then triggered.
 */
public interface IHoldWeaponBehavior extends IWeaponBehavior {

	double range(LivingEntity user, ItemStack stack);

	int holdTime(LivingEntity user, ItemStack stack);

	/**
	 * Returns the ticks to wait before the next use; time is how long it was held.
	 */
	int trigger(ProjectileWeaponUser user, ItemStack stack, LivingEntity target, int time);

	/**
	 * By default a hold weapon is valid exactly when hasAmmo holds, which itself defaults to true.
	 */
	default boolean isValid(ProjectileWeaponUser user, ItemStack stack) {
		return hasAmmo(user, stack);
	}

	/**
	 * When true, the wielder keeps using the item between triggers.
	 */
	default boolean infiniteUse(LivingEntity user, ItemStack stack) {
		return false;
	}

}
