// Stand-in for Minecraft's MobEffect: a kind of effect an entity can carry.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
