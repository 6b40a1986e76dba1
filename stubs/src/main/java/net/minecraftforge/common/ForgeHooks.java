// Stand-in for Forge's ForgeHooks: how long a furnace fuel burns (the vanilla fuels the project's
// tests use: coal).
package net.minecraftforge.common;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public final class ForgeHooks {
    private static final Map<Item, Integer> FUELS = Map.of(Items.f_42413_, 1600);

    private ForgeHooks() {
    }

    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        return stack.m_41619_() ? 0 : FUELS.getOrDefault(stack.m_41720_(), 0);
    }
}
