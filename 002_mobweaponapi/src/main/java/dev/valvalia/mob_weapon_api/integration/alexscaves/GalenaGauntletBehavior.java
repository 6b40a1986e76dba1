/*
 * Lets a mob use the Galena Gauntlet only while it carries a magnetic item. The other hand is
 * checked first, then the mob's item-handler inventory. Inventory scans are cached per entity and
 * game tick in a static map that holds at most one entry. hasAmmo and isValid both depend on
 * findWeapon, and trigger only returns 10 without spawning or consuming anything.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.item.GalenaGauntletItem;
import com.github.alexmodguy.alexscaves.server.misc.ACTagRegistry;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class GalenaGauntletBehavior implements IHoldWeaponBehavior {

	/**
	 * Finds a magnetic item in the golem's other hand, or else the first one in its
	 * inventory (excluding gauntlets and shields).
	 */
	public static ItemStack findWeapon(LivingEntity golem, ItemStack gauntlet) {
		var main = golem.m_21205_();
		var off = golem.m_21206_();
		// The gauntlet's hand is found by reference equality. If the gauntlet is in neither hand,
		// the main hand is checked.
		var direct = filterMagnetic(main == gauntlet ? off : main, gauntlet);
		if (!direct.m_41619_()) {
			return direct;
		}

		// Cache the inventory scan for the current tick
		long key = golem.m_19879_() * 1_000_000_000L + golem.m_9236_().m_46467_();
		var cached = SCAN_CACHE.get(key);
		if (cached != null) {
			return cached;
		}
		var result = scanWeapon(golem, gauntlet);
		// Clearing before the put keeps a single entry, so a scan for another entity or tick
		// evicts the last one. Empty results are cached too.
		SCAN_CACHE.clear();
		SCAN_CACHE.put(key, result);
		return result;
	}

	private static final Map<Long, ItemStack> SCAN_CACHE = new HashMap<>();


	private static ItemStack scanWeapon(LivingEntity golem, ItemStack gauntlet) {
		// An entity without an item-handler capability never yields an inventory item.
		var handler = golem.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		if (handler.isEmpty()) return ItemStack.f_41583_;

		var inv = handler.get();
		for (int i = 0; i < inv.getSlots(); i++) {
			var stack = inv.getStackInSlot(i);
			// Gauntlets are skipped, so neither the held gauntlet nor a spare one counts as the
			// magnetic item.
			if (!stack.m_41619_() && !(stack.m_41720_() instanceof GalenaGauntletItem)) {
				var found = filterMagnetic(stack, gauntlet);
				if (!found.m_41619_()) {
					return found;
				}
			}
		}
		return ItemStack.f_41583_;
	}

	private static ItemStack filterMagnetic(ItemStack stack, ItemStack gauntlet) {
		// shields are never used as the magnetic item
		if (stack.m_41619_() || stack.m_41720_() instanceof ShieldItem) {
			return ItemStack.f_41583_;
		}
		// Crystallization swaps the accepted items to a different tag.
		boolean crystallization = gauntlet.getEnchantmentLevel(ACEnchantmentRegistry.CRYSTALLIZATION.get()) > 0;
		return stack.m_204117_(crystallization ? ACTagRegistry.GALENA_GAUNTLET_CRYSTALLIZATION_ITEMS : ACTagRegistry.MAGNETIC_ITEMS) ? stack : ItemStack.f_41583_;
	}

	@Override
	public boolean isValid(ProjectileWeaponUser user, ItemStack stack) {
		// Ammo is checked before the default validity rules.
		return hasAmmo(user, stack) && IHoldWeaponBehavior.super.isValid(user, stack);
	}

	@Override
	public boolean hasAmmo(ProjectileWeaponUser user, ItemStack stack) {
		return !findWeapon(user.user(), stack).m_41619_();
	}

	@Override
	public boolean canMelee() {
		return false;
	}

	@Override
	public boolean infiniteUse(LivingEntity user, ItemStack stack) {
		// Reports infinite use, so no ammo count limits how often it is used.
		return true;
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
		// Trigger only returns 10. It does nothing to the stack, the target or the found item.
		return 10;
	}
}
