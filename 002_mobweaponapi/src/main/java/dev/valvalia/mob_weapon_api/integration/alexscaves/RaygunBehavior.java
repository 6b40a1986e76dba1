/*
 * Lets a mob use the Raygun as a held weapon. It is usable only while the stack has charge. Ammo
 * also counts as present when an item that passes RaygunItem.AMMO is in the mob's inventory.
 * trigger damages the stack by 1 when charged and sets a 30-tick cooldown.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.item.RaygunItem;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class RaygunBehavior implements IHoldWeaponBehavior {

	@Override
	public boolean infiniteUse(LivingEntity user, ItemStack stack) {
		return true;
	}

	@Override
	public boolean isValid(ProjectileWeaponUser user, ItemStack stack) {
		// Stricter than hasAmmo: inventory ammo alone does not make the weapon usable.
		return RaygunItem.hasCharge(stack) && IHoldWeaponBehavior.super.isValid(user, stack);
	}

	@Override
	public boolean hasAmmo(ProjectileWeaponUser user, ItemStack stack) {
		return RaygunItem.hasCharge(stack) || !findUranium(user.user()).m_41619_();
	}

	private static ItemStack findUranium(LivingEntity golem) {
		var handler = golem.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		if (handler.isEmpty()) return ItemStack.f_41583_;
		var inv = handler.get();
		for (int i = 0; i < inv.getSlots(); i++) {
			var s = inv.getStackInSlot(i);
			// Returns the first stack that passes the ammo test, searching slots in order.
			if (!s.m_41619_() && RaygunItem.AMMO.test(s)) {
				return s;
			}
		}
		return ItemStack.f_41583_;
	}

	@Override
	public double range(LivingEntity user, ItemStack stack) {
		return 25;
	}

	@Override
	public int holdTime(LivingEntity user, ItemStack stack) {
		return 20;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, LivingEntity target, int time) {
		var golem = user.user();
		if (RaygunItem.hasCharge(stack)) {
			// The break callback is empty, so no hand-break event is sent.
			stack.m_41622_(1, golem, e -> {
			});
		}
		// Cooldown and returned delay are both 30, set even when there was no charge.
		setCD(golem, stack, 30);
		return 30;
	}
}
