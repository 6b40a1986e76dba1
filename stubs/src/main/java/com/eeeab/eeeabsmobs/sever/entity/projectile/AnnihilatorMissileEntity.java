// Stand-in for EEEAB's Mobs' annihilator missile: a guardian-blade-like shot that turns toward its
// target each tick.
package com.eeeab.eeeabsmobs.sever.entity.projectile;

import com.eeeab.eeeabsmobs.sever.init.EntityInit;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AnnihilatorMissileEntity extends GuardianBladeEntity {
    @Nullable
    private LivingEntity target;

    public AnnihilatorMissileEntity(EntityType<? extends AnnihilatorMissileEntity> type, Level level) {
        super(type, level);
    }

    public AnnihilatorMissileEntity(Level level, LivingEntity owner, LivingEntity target, float damage) {
        this(EntityInit.ANNIHILATOR_MISSILE.get(), level);
        m_5602_(owner);
        this.target = target;
        this.damage = damage;
        m_6034_(owner.m_20185_(), owner.m_20227_(0.9), owner.m_20189_());
    }

    @Override
    public void m_8119_() {
        if (target != null && target.m_6084_()) {
            var to = target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(Math.max(1, m_20184_().m_82553_()));
            m_20256_(m_20184_().m_82490_(0.5).m_82549_(to.m_82490_(0.5)));
        }
        super.m_8119_();
    }
}
