// Stand-in for Minecraft's MobEffect: a kind of effect a living entity can have.
package net.minecraft.world.effect;

public class MobEffect {
}
