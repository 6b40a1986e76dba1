// Stand-in for Legendary Monsters' entity helpers.
package net.miauczel.legendary_monsters.util;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class EntityUtil {
    private EntityUtil() {
    }

    /** Raises the effect by add levels, up to max levels, and starts its time again. */
    public static void applyStackingEffect(LivingEntity target, MobEffect effect, int add, int max, int duration) {
        MobEffectInstance cur = target.m_21124_(effect);
        int level = Math.min((cur == null ? 0 : cur.m_19564_() + 1) + add, max);
        target.m_7292_(new MobEffectInstance(effect, duration, level - 1));
    }
}
