// Stand-in for Legendary Monsters' camera shake: a marker put in the level where the screen
// shakes, for the shake's time.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Effect;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spawned only on the server, it stores just duration plus fade and removes itself once ticked
 * past that; radius and magnitude are ignored.
 */
public class CameraShakeEntity extends Entity {
    private int time;

    public CameraShakeEntity(EntityType<? extends CameraShakeEntity> type, Level level) {
        super(type, level);
    }

    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fade) {
        if (level.f_46443_) return;
        CameraShakeEntity shake = new CameraShakeEntity(ModEntities.CAMERA_SHAKE.get(), level);
        shake.m_146884_(pos);
        shake.time = duration + fade;
        level.m_7967_(shake);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > time) m_146870_();
    }
}
