// Stand-in for Cataclysm's ender guardian bullet: an owned shot (see OwnedShot) that flies straight,
// turning toward its target.
package com.github.L_Ender.cataclysm.entity.projectile;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Ender_Guardian_Bullet_Entity extends OwnedShot {
    @Nullable
    private LivingEntity target;

    public Ender_Guardian_Bullet_Entity(EntityType<? extends Ender_Guardian_Bullet_Entity> type, Level level) {
        super(type, level, 0F);
    }

    public Ender_Guardian_Bullet_Entity(Level level, LivingEntity owner, Vec3 motion, float damage, @Nullable LivingEntity target) {
        super(ModEntities.ENDER_GUARDIAN_BULLET.get(), level, owner, motion, damage, 0F);
        this.target = target;
    }

    @Override
    public void m_8119_() {
        if (target != null && target.m_6084_())
            m_20256_(m_20184_().m_82490_(0.8).m_82549_(target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(0.1)));
        super.m_8119_();
    }
}
