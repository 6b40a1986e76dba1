/*
 * Lets a Mob act as the BowUseContext that weapon behaviours receive. Consumption is never waived,
 * and ammo is searched for in the mob's item-handler capability before the mob's own choice is
 * used.
 */
package dev.valvalia.mob_weapon_api.api.ai;

import dev.valvalia.mob_weapon_api.api.projectile.BowUseContext;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * A mob as the wielder of its weapon. Its ammo is the first arrow stack in its inventory, and
 * its shots cost ammo and durability.
 */
public record MobWeaponUser(Mob user) implements BowUseContext {

	@Override
	public boolean bypassAllConsumption() {
		return false;
	}

	@Override
	public ItemStack getPreferredProjectile(ItemStack weapon) {
		// Mobs without the item-handler capability skip the scan entirely.
		var handler = user.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		if (handler.isPresent()) {
			var inv = handler.get();
			for (int i = 0; i < inv.getSlots(); i++) {
				var stack = inv.getStackInSlot(i);
				// The first ArrowItem stack in slot order wins. In DreadbowTest its count drops
				// from 16 to 15 after one volley.
				if (stack.m_41720_() instanceof ArrowItem) return stack;
			}
		}
		// With no arrow in any slot, the mob's own m_6298_ picks the projectile for this weapon.
		return user.m_6298_(weapon);
	}

}
