/*
 * Item whose m_6437_ predicate accepts only stacks passing isValid, which requires a positive
 * ForgeHooks burn time, so the item serves as a fuel filter; m_6615_ returns 0.
 */
package dev.valvalia.modulargolems.compat.materials.create.automation;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeHooks;

public class DummyFurnace extends ProjectileWeaponItem {

	public DummyFurnace() {
		super(new Properties());
	}

	private static boolean isValid(ItemStack stack) {
		// Short-circuit order means ForgeHooks.getBurnTime runs only after both stack checks pass.
		return !stack.m_41619_() && (stack.m_41753_() || stack.hasCraftingRemainingItem()) &&
				ForgeHooks.getBurnTime(stack, RecipeType.f_44108_) > 0;
	}

	@Override
	public Predicate<ItemStack> m_6437_() {
		return DummyFurnace::isValid;
	}

	public int m_6615_() {
		return 0;
	}

}
