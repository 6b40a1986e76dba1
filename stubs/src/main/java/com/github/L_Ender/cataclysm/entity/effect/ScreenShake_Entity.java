// Stand-in for Cataclysm's screen shake: an entity that shakes the view of players within its
// radius for its duration; nothing is shown here, it is only kept in the level until it ends.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ScreenShake_Entity extends Entity {
    private int duration;

    public ScreenShake_Entity(EntityType<? extends ScreenShake_Entity> type, Level level) {
        super(type, level);
    }

    /**
     * Radius and magnitude are ignored in this stub; in Cataclysm they bound and scale the camera
     * shake for nearby players.
     */
    public static void ScreenShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
        if (level.f_46443_) return;
        var shake = new ScreenShake_Entity(ModEntities.SCREEN_SHAKE.get(), level);
        shake.m_146884_(pos);
        shake.duration = duration + fadeDuration;
        level.m_7967_(shake);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > duration) m_146870_();
    }
}
