/*
 * Reads the golem-assembly category through the JustEnoughItems entry points and checks the metal
 * golem's recipe: its catalyst, the slot positions and the stacks in each slot, then the
 * background and golem preview it draws. metalGolemRecipe picks the recipe whose type icon is the
 * HOLDER_GOLEM item and throws if there is none. show turns a stack into its count and item, so
 * slot contents can be compared as strings.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.jei.GolemAssemblyJeiCategory;
import dev.valvalia.modulargolems.compat.jei.GolemAssemblyJeiRecipe;
import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.forge.JustEnoughItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GolemJeiTest {
	private final GolemWorld world = new GolemWorld();

	private static GolemAssemblyJeiRecipe metalGolemRecipe() {
		return JustEnoughItems.recipes(GolemAssemblyJeiCategory.TYPE).stream()
				.filter(r -> r.typeIcon().m_41720_() == GolemItems.HOLDER_GOLEM.get()).findFirst().orElseThrow();
	}

	private static String show(ItemStack stack) {
		return stack.m_41613_() + " " + stack.m_41720_();
	}

	@Test
	void theAssemblyLaysOutTheMetalGolemsPartsAndResultAtTheWorkbench() {
		assertEquals(List.of(GolemItems.GOLEM_WORKBENCH.get()), JustEnoughItems.catalysts(GolemAssemblyJeiCategory.TYPE).stream().map(ItemStack::m_41720_).toList());
		// Slots come in a fixed order: the template first, then one slot per part in getParts
		// order, then the result.
		var slots = JustEnoughItems.layout(GolemAssemblyJeiCategory.TYPE, metalGolemRecipe());
		var template = slots.get(0);
		// The template slot sits at (76, 4) and holds no stacks.
		assertEquals(List.of(76, 4), List.of(template.x(), template.y()));
		assertTrue(template.stacks().isEmpty());
		var parts = GolemItems.HOLDER_GOLEM.get().getParts();
		for (int i = 0; i < parts.size(); i++) {
			var slot = slots.get(i + 1);
			var part = parts.get(i).get();
			// The part at index i takes its position from PART_X[i] and PART_Y[i].
			assertEquals(List.of(RecipeIngredientRole.INPUT, GolemAssemblyJeiCategory.PART_X[i], GolemAssemblyJeiCategory.PART_Y[i]), List.of(slot.role(), slot.x(), slot.y()));
			List<String> expected = new ArrayList<>();
			// Each material in the iteration order of GolemMaterial.all contributes part.count of
			// its ingredient, and the part itself comes last; a part with count 2 lists "2
			// <ingredient>" once per material, then "1 <part>".
			for (var m : GolemMaterial.all().values()) expected.add(part.count + " " + m.ingredient());
			expected.add("1 " + part);
			assertEquals(expected, slot.stacks().stream().map(GolemJeiTest::show).toList(), "the ingredients of each material, as many as the part takes, and the part");
		}
		// The result slot follows the parts directly and sits at (147, 45).
		var result = slots.get(parts.size() + 1);
		assertEquals(List.of(RecipeIngredientRole.OUTPUT, 147, 45), List.of(result.role(), result.x(), result.y()));
		// All four materials of the result stack are the first key of GolemMaterial.all, so that
		// map's order decides which golem is shown.
		var first = GolemMaterial.all().keySet().iterator().next();
		assertEquals(List.of(first, first, first, first), GolemHolder.getMaterials(result.stacks().get(0)).stream().map(GolemMaterial::id).toList());
	}

	@Test
	void theAssemblyDrawsTheGolemPreviewAtFullHealth() {
		// The client is joined first because the last assertions need the preview golem to live in
		// a client-side level.
		world.joinClient(MetalGolems.build(world, "iron", 0, 0));
		var g = new GuiGraphics();
		JustEnoughItems.draw(GolemAssemblyJeiCategory.TYPE, metalGolemRecipe(), g, 0, 0);
		// The first draw call must be the assemble.png background.
		assertEquals(new ResourceLocation("modulargolems", "textures/gui/container/assemble.png"), g.draws().get(0).what());
		var preview = g.draws().stream().filter(d -> d.kind().equals("entity")).findFirst().orElseThrow();
		// The preview entity is drawn at (27, 72) with no scissor.
		assertEquals(List.of(27, 72), List.of(preview.x(), preview.y()));
		assertNull(preview.scissor(), "the preview is not clipped");
		var golem = (MetalGolemEntity) preview.what();
		assertTrue(golem.m_9236_().f_46443_, "a dummy in the client's level");
		// The preview golem's current value must equal its m_21233_.
		assertEquals(golem.m_21233_(), golem.m_21223_());
	}
}
