/*
 * Gives behaviours their wielder and its ammo rules. MobWeaponUser is the form a mob takes, and it
 * never waives consumption.
 */
package dev.valvalia.mob_weapon_api.api.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The wielder as a weapon behaviour sees it.
 */
public interface ProjectileWeaponUser {

	LivingEntity user();

	/**
	 * True when shots cost neither ammo nor durability.
	 */
	boolean bypassAllConsumption();

	/**
	 * The ammo the wielder would load into the weapon, or the empty stack when it has none.
	 */
	ItemStack getPreferredProjectile(ItemStack weapon);

}
