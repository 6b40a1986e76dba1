/*
 * Instant-weapon behaviour with no ranged action: range is 0, and trigger does nothing but return
 * 0.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IInstantWeaponBehavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MeleeBehavior implements IInstantWeaponBehavior {

	@Override
	public double range(ProjectileWeaponUser user, ItemStack stack) {
		return 0;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, LivingEntity target) {
		return 0;
	}

}
