/*
 * WeaponUseGoal checks hasProjectile before starting and counts pull ticks until
 * getStandardPullTime. It then passes getPowerForTime of those ticks to shootArrow and waits the
 * ticks that call returns.
 */
package dev.valvalia.mob_weapon_api.api.projectile;

import dev.valvalia.mob_weapon_api.api.IWeaponBehavior;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * A weapon that is pulled for a while and then shoots.
 */
public interface IBowBehavior extends IWeaponBehavior {

	boolean hasProjectile(ProjectileWeaponUser user, ItemStack stack);

	int getStandardPullTime(BowUseContext user, ItemStack stack);

	float getPowerForTime(BowUseContext user, ItemStack stack, int pullTime);

	/**
	 * Returns the ticks to wait before the next pull.
	 */
	int shootArrow(BowUseContext user, float power, ItemStack stack, InteractionHand hand);

}
