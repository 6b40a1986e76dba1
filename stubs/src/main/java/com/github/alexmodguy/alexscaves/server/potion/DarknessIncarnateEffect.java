// Stand-in for Alex's Caves' darkness effect: whether an entity stands in light.
package com.github.alexmodguy.alexscaves.server.potion;

import net.minecraft.world.entity.LivingEntity;

public final class DarknessIncarnateEffect {
    private DarknessIncarnateEffect() {
    }

    public static boolean isInLight(LivingEntity entity, int lightLevel) {
        return entity.m_9236_().m_46803_(entity.m_20183_()) > lightLevel;
    }
}
