// Stand-in for Alex's Caves' dark arrow: an arrow whose damage is its shadow damage.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class DarkArrowEntity extends AbstractArrow {
    private boolean perfectShot;

    public DarkArrowEntity(EntityType<? extends DarkArrowEntity> type, Level level) {
        super(type, level);
    }

    public DarkArrowEntity(Level level, LivingEntity shooter) {
        super(ACEntityRegistry.DARK_ARROW.get(), shooter, level);
    }

    public void setShadowArrowDamage(float damage) {
        m_36781_(damage);
    }

    public void setPerfectShot(boolean perfectShot) {
        this.perfectShot = perfectShot;
    }
}
