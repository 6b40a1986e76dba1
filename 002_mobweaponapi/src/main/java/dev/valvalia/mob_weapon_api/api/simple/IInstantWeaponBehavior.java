/*
 * WeaponUseGoal starts it when hasAmmo holds and the target is in range. It then calls trigger
 * without entering item use and waits the ticks it returns.
 */
package dev.valvalia.mob_weapon_api.api.simple;

import dev.valvalia.mob_weapon_api.api.IWeaponBehavior;
import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A weapon that acts at once when triggered.
 */
public interface IInstantWeaponBehavior extends IWeaponBehavior {

	double range(ProjectileWeaponUser user, ItemStack stack);

	/**
	 * Returns the ticks to wait before the next trigger.
	 */
	int trigger(ProjectileWeaponUser user, ItemStack stack, @Nullable LivingEntity target);

}
