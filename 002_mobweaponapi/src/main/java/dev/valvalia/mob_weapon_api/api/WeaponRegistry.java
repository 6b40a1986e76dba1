/*
 * A static map from item to behaviour. register replaces any earlier behaviour for the same item,
 * and get looks up the stack's item, giving null when none is registered.
 */
package dev.valvalia.mob_weapon_api.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The behaviour each weapon item is wielded with.
 */
public final class WeaponRegistry {

	private static final Map<Item, IWeaponBehavior> BEHAVIORS = new HashMap<>();

	private WeaponRegistry() {
	}

	public static void register(Item item, IWeaponBehavior behavior) {
		BEHAVIORS.put(item, behavior);
	}

	@Nullable
	public static IWeaponBehavior get(ItemStack stack) {
		return BEHAVIORS.get(stack.m_41720_());
	}

}
