// Stand-in helper for the Cataclysm shots below: flies by its motion under its own gravity, and
// hurts the entity it hits, credited to its owner; it goes on hitting anything, or after 100 ticks.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

abstract class OwnedShot extends ThrowableProjectile {
    protected float damage;
    private final float gravity;

    OwnedShot(EntityType<? extends OwnedShot> type, Level level, float gravity) {
        super(type, level);
        this.gravity = gravity;
    }

    OwnedShot(EntityType<? extends OwnedShot> type, Level level, LivingEntity owner, Vec3 motion, float damage, float gravity) {
        super(type, owner, level);
        m_20256_(motion);
        this.damage = damage;
        this.gravity = gravity;
    }

    @Override
    protected float m_7139_() { // getGravity
        return gravity;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ > 100) m_146870_();
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        if (hit instanceof EntityHitResult e && m_19749_() instanceof LivingEntity owner)
            e.m_82443_().m_6469_(m_269291_().m_269299_(this, owner), damage);
        m_146870_();
    }
}
