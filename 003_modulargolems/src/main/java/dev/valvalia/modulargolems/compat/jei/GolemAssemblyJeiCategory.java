/*
 * Shows golem assembly in JEI. setRecipe places a template slot, up to five part slots and a
 * result slot. draw then adds translucent ghosts over part slots that have no stacks, a
 * doubled-size golem-type icon, a live 3D preview golem built from the recipe's preview stack, and
 * the arrow. Part slot i uses PART_X[i] and PART_Y[i], so any parts after the fifth are ignored.
 */
package dev.valvalia.modulargolems.compat.jei;

import dev.valvalia.l2library.util.Proxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.content.item.golem.GolemPart;
import dev.valvalia.modulargolems.util.GolemPreviewUtil;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** JEI category for golem assembly, drawn from the mod's own assemble.png. */
public class GolemAssemblyJeiCategory implements IRecipeCategory<GolemAssemblyJeiRecipe> {

	public static final RecipeType<GolemAssemblyJeiRecipe> TYPE = RecipeType.create("modulargolems",
			"golem_assembly", GolemAssemblyJeiRecipe.class);

	private static final int WIDTH = 168;
	private static final int HEIGHT = 83;
	/**
	 * The background is cut from assemble.png at offset (4,16). It is 168x83, the same size as
	 * WIDTH and HEIGHT.
	 */
	private static final int BG_U = 4, BG_V = 16, BG_W = 168, BG_H = 83;

	// Slot positions
	public static final int[] PART_X = {76, 58, 76, 94, 76}, PART_Y = {27, 45, 45, 45, 63};
	/**
	 * The template x of 76 matches part 0, so the template sits in the column directly above it.
	 */
	public static final int TEMPLATE_X = 76, TEMPLATE_Y = 4, RESULT_X = 147, RESULT_Y = 45;
	public static final int ARROW_X = 119, ARROW_Y = 45, TYPE_ICON_X = 126, TYPE_ICON_Y = 4;
	private static final float TYPE_ICON_SCALE = 2F;

	private static final int PREVIEW_X = 27, PREVIEW_Y = 72;
	/**
	 * The alpha byte is 0x7f, so the grey fill is about half transparent over the ghost item.
	 */
	private static final int GHOST_COLOR = 0x7f8b8b8b;

	private final IDrawable icon, slotBg, arrow, background;

	public GolemAssemblyJeiCategory(IGuiHelper helper, ItemStack iconStack) {
		var tex = new ResourceLocation("modulargolems", "textures/gui/container/assemble.png");
		this.icon = helper.createDrawableItemStack(iconStack);
		this.background = helper.createDrawable(tex, BG_U, BG_V, BG_W, BG_H);
		this.slotBg = helper.createDrawable(tex, 176, 0, 18, 18);
		this.arrow = helper.createDrawable(tex, 176, 104, 22, 15);
	}

	@Override
	public RecipeType<GolemAssemblyJeiRecipe> getRecipeType() {
		return TYPE;
	}

	@Override
	public Component getTitle() {
		return Component.m_237115_("block.modulargolems.golem_workbench");
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public int getWidth() {
		return WIDTH;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}

	@Override
	public IDrawable getBackground() {
		return background;
	}

	@Override
	@SuppressWarnings("removal")
	public void draw(GolemAssemblyJeiRecipe recipe, IRecipeSlotsView slotsView, GuiGraphics graphics,
					 double mouseX, double mouseY) {
		// Translucent ghost of the part shown in each empty part slot.
		int n = Math.min(PART_X.length, recipe.parts().size());
		// n is capped at 5, so a parts list longer than the coordinate arrays never indexes past
		// them.
		for (int i = 0; i < n; i++) {
			Ingredient p = recipe.parts().get(i);
			// Ghosts are drawn only for the parts that setRecipe gives no stacks (m_43947_ true).
			// A slot therefore shows either cycling materials or a ghost.
			if (p == null || !p.m_43947_()) continue;
			// The ghosts list may be shorter than parts. A missing index counts as no ghost.
			ItemStack ghost = i < recipe.ghosts().size() ? recipe.ghosts().get(i) : null;
			if (ghost == null || ghost.m_41619_()) continue;
			int x = PART_X[i], y = PART_Y[i];
			graphics.m_280480_(ghost, x, y);
			graphics.m_285978_(RenderType.m_286086_(), x, y, x + 16, y + 16,
					GHOST_COLOR, GHOST_COLOR, 0);
		}
		// Scaled golem-type icon
		if (!recipe.typeIcon().m_41619_()) {
			// The pose is pushed, translated and scaled by 2, so the 16px icon covers 32px
			// starting at (126,4). The pop restores the pose for the later drawing.
			graphics.m_280168_().m_85836_();
			graphics.m_280168_().m_252880_(TYPE_ICON_X, TYPE_ICON_Y, 0);
			graphics.m_280168_().m_85841_(TYPE_ICON_SCALE, TYPE_ICON_SCALE, 1F);
			graphics.m_280480_(recipe.typeIcon(), 0, 0);
			graphics.m_280168_().m_85849_();
		}
		// 3D preview of the golem
		AbstractGolemEntity<?, ?> golem = displayGolem(recipe.preview());
		if (golem != null) {
			GolemPreviewUtil.renderAtUnclipped(graphics,
					PREVIEW_X, PREVIEW_Y, golem, golem.getPreviewScale(), (int) mouseX, (int) mouseY);
		}
		arrow.draw(graphics, ARROW_X, ARROW_Y);
	}

	/** Builds a dummy golem from the preview stack for display. */
	private static AbstractGolemEntity<?, ?> displayGolem(ItemStack stack) {
		if (!(stack.m_41720_() instanceof GolemHolder<?, ?> holder)) return null;
		ClientLevel level = Proxy.getClientWorld();
		if (level == null) return null;
		var golem = holder.createDummy(stack, level);
		if (golem == null) return null;
		float hp = GolemHolder.getHealth(stack);
		// A negative stored health gives m_21233_. Otherwise the value is capped: 30 with m_21233_
		// 20 gives 20.
		golem.m_21153_(hp >= 0 ? Math.min(hp, golem.m_21233_()) : golem.m_21233_());
		return golem;
	}

	private IRecipeSlotBuilder addSlot(IRecipeLayoutBuilder b, RecipeIngredientRole role, int x, int y) {
		// The -1,-1 offset puts the 18px slot frame around the 16px item.
		return b.addSlot(role, x, y).setBackground(slotBg, -1, -1);
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder b, GolemAssemblyJeiRecipe recipe, IFocusGroup focuses) {
		int n = Math.min(PART_X.length, recipe.parts().size());
		boolean modify = recipe.result().m_41720_() instanceof GolemHolder;
		int upgraded = 0;
		for (int i = 0; i < n; i++) {
			var p = recipe.parts().get(i);
			// upgraded counts the part slots that will show materials.
			if (p != null && !p.m_43947_()) upgraded++;
		}
		// Template above part 0
		addSlot(b, RecipeIngredientRole.INPUT, TEMPLATE_X, TEMPLATE_Y)
				.addItemStacks(withCount(recipe.template(), Math.max(1, upgraded)));
		// Non-empty part slots cycle through every valid material of that part.
		for (int i = 0; i < n; i++) {
			var p = recipe.parts().get(i);
			// Null parts get no slot. Parts with m_43947_ true get an empty slot that shows the
			// ghost.
			if (p == null) continue;
			IRecipeSlotBuilder slot = addSlot(b, RecipeIngredientRole.INPUT, PART_X[i], PART_Y[i]);
			if (!p.m_43947_()) {
				ItemStack ghost = i < recipe.ghosts().size() ? recipe.ghosts().get(i) : null;
				// The stack size comes from the ghost's GolemPart count, or 1. Math.max raises a
				// count of 0 to 1.
				int cnt = ghost != null && ghost.m_41720_() instanceof GolemPart<?, ?> gp ? gp.count : 1;
				var stacks = withCount(p, Math.max(1, cnt));
				// Modify recipe: also show the golem's current part
				if (modify && ghost != null && !ghost.m_41619_()) stacks.add(ghost.m_41777_());
				slot.addItemStacks(stacks);
			}
		}
		// Result far right
		addSlot(b, RecipeIngredientRole.OUTPUT, RESULT_X, RESULT_Y).addItemStack(recipe.result());
	}

	private static List<ItemStack> withCount(Ingredient ing, int count) {
		// Builds a new list with one entry per stack from m_43908_, each with its count set. An
		// ingredient with no stacks gives an empty list.
		List<ItemStack> list = new ArrayList<>();
		for (ItemStack s : ing.m_43908_()) {
			ItemStack c = s.m_41777_();
			c.m_41764_(count);
			list.add(c);
		}
		return list;
	}

}
