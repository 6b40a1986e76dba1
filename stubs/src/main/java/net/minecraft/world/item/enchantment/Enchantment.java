// Stand-in for Minecraft's Enchantment: an enchantment is known by identity; levels live on stacks.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
