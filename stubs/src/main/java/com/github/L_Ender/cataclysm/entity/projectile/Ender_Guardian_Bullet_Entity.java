// Stand-in for Cataclysm's ender guardian bullet: flies by its motion, turning toward its target, and hurts the first living entity it
// hits, credited to its owner; it goes on hitting anything, or after 100 ticks.
package com.github.L_Ender.cataclysm.entity.projectile;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Ender_Guardian_Bullet_Entity extends ThrowableProjectile {
    protected float damage;
    @Nullable
    private LivingEntity target;

    public Ender_Guardian_Bullet_Entity(EntityType<? extends Ender_Guardian_Bullet_Entity> type, Level level) {
        super(type, level);
    }

    public Ender_Guardian_Bullet_Entity(Level level, LivingEntity owner, Vec3 motion, float damage, @Nullable LivingEntity target) {
        super(ModEntities.ENDER_GUARDIAN_BULLET.get(), owner, level);
        m_20256_(motion);
        this.damage = damage;
        this.target = target;
    }

    @Override
    protected float m_7139_() { // getGravity
        return 0F;
    }

    @Override
    public void m_8119_() {
        if (target != null && target.m_6084_())
            m_20256_(m_20184_().m_82490_(0.8).m_82549_(target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(0.1)));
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
