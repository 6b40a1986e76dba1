/*
 * Gives JEI the golem assembly recipes. It registers the assembly category with the golem
 * workbench as its catalyst, then builds one recipe for each of the three golem holders. Each
 * recipe accepts every material's ingredient in every part slot and shows a sample golem assembled
 * from parts of the first material.
 */
package dev.valvalia.modulargolems.compat.jei;

import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The golem assembly in JEI, at the golem workbench: a recipe for each kind of golem, whose part
 * slots take the ingredient of every material.
 */
@JeiPlugin
public class GolemJeiPlugin implements IModPlugin {

	@Override
	public ResourceLocation getPluginUid() {
		return ModularGolems.loc("main");
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		// The workbench stack is both the category's icon argument here and the catalyst
		// registered below.
		registration.addRecipeCategories(new GolemAssemblyJeiCategory(registration.getJeiHelpers().getGuiHelper(),
				new ItemStack(GolemItems.GOLEM_WORKBENCH.get())));
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// One recipe per holder, for the golem, dog and humanoid holders, in that order.
		registration.addRecipes(GolemAssemblyJeiCategory.TYPE, Stream.of(GolemItems.HOLDER_GOLEM, GolemItems.HOLDER_DOG, GolemItems.HOLDER_HUMANOID)
				.map(holder -> recipe(holder.get())).toList());
	}

	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		registration.addRecipeCatalyst(new ItemStack(GolemItems.GOLEM_WORKBENCH.get()), GolemAssemblyJeiCategory.TYPE);
	}

	/**
	 * Each part takes any material's ingredient, as many as the part is made of; the golem shown and
	 * made is of the first material.
	 */
	private static GolemAssemblyJeiRecipe recipe(GolemHolder<?, ?> holder) {
		var materials = GolemMaterial.all().values();
		// A single Ingredient lists every material's ingredient item. The same instance is reused
		// for every part slot.
		var ingredients = Ingredient.m_43927_(materials.stream().map(m -> new ItemStack(m.ingredient())).toArray(ItemStack[]::new));
		// The first material in the iteration order of GolemMaterial.all(). next() throws when
		// there are no materials, so recipes need at least one.
		var first = materials.iterator().next().id();
		List<Ingredient> parts = new ArrayList<>();
		List<ItemStack> ghosts = new ArrayList<>();
		List<ItemStack> made = new ArrayList<>();
		// For each part, in the holder's order, this adds a part slot, the bare part item as its
		// ghost stack, and that part made of the first material for assembly.
		for (var part : holder.getParts()) {
			parts.add(ingredients);
			ghosts.add(new ItemStack(part.get()));
			made.add(part.get().withMaterial(first));
		}
		// The golem is assembled from the first-material parts only. It is shown as the result,
		// and m_41777_ of it is passed as the final argument.
		var golem = holder.assemble(made);
		// Ingredient.f_43901_ goes first, then the part slots, the ghosts, the holder item as a
		// stack, and the golem twice.
		return new GolemAssemblyJeiRecipe(Ingredient.f_43901_, parts, ghosts, new ItemStack(holder), golem, golem.m_41777_());
	}

}
