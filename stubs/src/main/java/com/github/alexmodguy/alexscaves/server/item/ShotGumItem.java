// Stand-in for Alex's Caves' shot gum: the gumballs loaded are kept on the stack.
package com.github.alexmodguy.alexscaves.server.item;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShotGumItem extends Item {
    public static final Predicate<ItemStack> AMMO = stack -> stack.m_150930_(ACItemRegistry.GUMBALL.get());

    public ShotGumItem(Properties properties) {
        super(properties);
    }

    public static int getGumballsLeft(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128451_("Gumballs") : 0;
    }

    public static void setGumballsLeft(ItemStack stack, int count) {
        stack.m_41784_().m_128405_("Gumballs", count);
    }

    public static boolean hasAmmo(ItemStack stack) {
        return getGumballsLeft(stack) > 0;
    }
}
