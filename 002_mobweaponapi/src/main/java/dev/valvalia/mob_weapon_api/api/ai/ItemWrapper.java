/*
 * Turns a getter and setter pair into an item slot. EMPTY always reads ItemStack.f_41583_ and
 * drops every write.
 */
package dev.valvalia.mob_weapon_api.api.ai;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

/**
 * A slot of an entity's items, read and written in place.
 */
public interface ItemWrapper {

	ItemWrapper EMPTY = of(() -> ItemStack.f_41583_, stack -> {
	});

	/**
	 * The wrapper holds no stack of its own. Each call goes straight to the getter or setter, so
	 * reads see later changes.
	 */
	static ItemWrapper of(Supplier<ItemStack> getter, Consumer<ItemStack> setter) {
		return new ItemWrapper() {
			@Override
			public ItemStack getItem() {
				return getter.get();
			}

			@Override
			public void setItem(ItemStack stack) {
				setter.accept(stack);
			}
		};
	}

	ItemStack getItem();

	void setItem(ItemStack stack);

}
