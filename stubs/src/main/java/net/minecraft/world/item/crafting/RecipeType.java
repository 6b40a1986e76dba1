// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
    public static final RecipeType<?> f_44108_ = new RecipeType<>(); // SMELTING

    private RecipeType() {
    }
}
