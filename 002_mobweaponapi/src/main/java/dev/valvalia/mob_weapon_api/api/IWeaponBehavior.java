/*
 * Cooldowns live in the wielder's persistent data under COOLDOWN_KEY plus the item's registry
 * name. The key comes from the item, not the stack, so two stacks of one item share a cooldown.
 * For example, setCD at game time 1000 with 20 ticks stores 1020. isCoolingDown is then true
 * through 1019 and false from 1020 on.
 */
package dev.valvalia.mob_weapon_api.api;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * What every weapon behaviour shares: an ammo check, whether the wielder may melee instead, and a
 * cooldown kept per wielder and item.
 */
public interface IWeaponBehavior {

	/**
	 * The wielder's persistent data keeps, per item, the game time at which the item is ready again.
	 */
	String COOLDOWN_KEY = "mob_weapon_api:cooldown:";

	/**
	 * Defaults to true, so behaviours without ammo are never held back by this check.
	 */
	default boolean hasAmmo(ProjectileWeaponUser user, ItemStack stack) {
		return true;
	}

	/**
	 * When false, the wielder keeps to this weapon even with its target in melee reach.
	 */
	default boolean canMelee() {
		return true;
	}

	default void setCD(LivingEntity user, ItemStack stack, int ticks) {
		user.getPersistentData().m_128356_(COOLDOWN_KEY + ForgeRegistries.ITEMS.getKey(stack.m_41720_()), user.m_9236_().m_46467_() + ticks);
	}

	static boolean isCoolingDown(LivingEntity user, ItemStack stack) {
		return user.getPersistentData().m_128454_(COOLDOWN_KEY + ForgeRegistries.ITEMS.getKey(stack.m_41720_())) > user.m_9236_().m_46467_();
	}

}
