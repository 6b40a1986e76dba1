package dev.valvalia.modulargolems.compat.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A JEI-displayable golem assembly recipe. */
public record GolemAssemblyJeiRecipe(
		Ingredient template,
		List<Ingredient> parts,
		List<ItemStack> ghosts,
		ItemStack typeIcon,
		ItemStack preview,
		ItemStack result
) {
}
