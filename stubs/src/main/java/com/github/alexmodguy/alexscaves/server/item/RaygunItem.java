// Stand-in for Alex's Caves' raygun: its durability is its charge; uranium is its ammo.
package com.github.alexmodguy.alexscaves.server.item;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class RaygunItem extends ACItemRegistry.HeldItem {
    public static final Predicate<ItemStack> AMMO = stack -> stack.m_150930_(ACItemRegistry.URANIUM.get());

    public RaygunItem(Properties properties) {
        super(properties);
    }

    public static boolean hasCharge(ItemStack stack) {
        return stack.m_41773_() < stack.m_41776_() - 1;
    }
}
