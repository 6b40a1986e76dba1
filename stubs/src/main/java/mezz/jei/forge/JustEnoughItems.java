// Stand-in for JEI itself: at client setup it loads the @JeiPlugin class of each loaded mod and
// keeps the categories, recipes and catalysts they register. A recipe on show is laid out into
// slots that are kept, and drawn: its category's background, then the category's own drawing.
package mezz.jei.forge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("jei")
public class JustEnoughItems {
    /** A slot of a recipe laid out: its role, where it is, and the stacks it cycles through. */
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        /**
         * The background is dropped in this stub, unlike JEI, which draws it behind the slot.
         */
        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) { return this; }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> list) {
            stacks.addAll(list);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }

    private static final IGuiHelper GUI = new IGuiHelper() {
        @Override
        public IDrawable createDrawableItemStack(ItemStack stack) { return (g, x, y) -> g.m_280480_(stack, x, y); }

        @Override
        public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
            return (g, x, y) -> g.m_280218_(texture, x, y, u, v, width, height);
        }
    };
    private static final Map<RecipeType<?>, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();

    public JustEnoughItems() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.LOWEST, false, FMLClientSetupEvent.class, e -> load());
    }

    private static void load() {
        List<IModPlugin> plugins = new ArrayList<>();
        try {
            for (String name : ModList.get().annotatedWith(JeiPlugin.class))
                plugins.add((IModPlugin) Class.forName(name).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (IModPlugin p : plugins) p.registerCategories(new mezz.jei.api.registration.IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... categories) {
                for (var c : categories) CATEGORIES.put(c.getRecipeType(), c);
            }

            @Override
            public mezz.jei.api.helpers.IJeiHelpers getJeiHelpers() { return () -> GUI; }
        });
        for (IModPlugin p : plugins) p.registerRecipes(new mezz.jei.api.registration.IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
                RECIPES.computeIfAbsent(type, t -> new ArrayList<>()).addAll(recipes);
            }
        });
        for (IModPlugin p : plugins) p.registerRecipeCatalysts((catalyst, types) -> {
            for (var t : types) CATALYSTS.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst);
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> IRecipeCategory<T> category(RecipeType<T> type) {
        return (IRecipeCategory<T>) CATEGORIES.get(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) {
        return (List<T>) RECIPES.getOrDefault(type, List.of());
    }

    public static List<ItemStack> catalysts(RecipeType<?> type) {
        return CATALYSTS.getOrDefault(type, List.of());
    }

    /** Lays the recipe out as its category says. */
    public static <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        // The focus group passed here is always empty, unlike JEI, which passes what the player
        // looked up.
        category(type).setRecipe((role, x, y) -> {
            var slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }, recipe, new mezz.jei.api.recipe.IFocusGroup() {
        });
        return slots;
    }

    /** Draws the recipe as the player sees it, with the mouse at mouseX, mouseY. */
    @SuppressWarnings("removal")
    public static <T> void draw(RecipeType<T> type, T recipe, GuiGraphics graphics, double mouseX, double mouseY) {
        // Only the category's background and its own drawing are made here, unlike JEI, which also
        // draws each slot's ingredients and passes a view of those slots where this stub passes an
        // empty one.
        var category = category(type);
        category.getBackground().draw(graphics, 0, 0);
        category.draw(recipe, new mezz.jei.api.gui.ingredient.IRecipeSlotsView() {
        }, graphics, mouseX, mouseY);
    }
}
