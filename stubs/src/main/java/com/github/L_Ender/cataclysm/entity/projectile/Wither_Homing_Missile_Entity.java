// Stand-in for Cataclysm's wither homing missile: turns toward its finalTarget (found by targetId
// when unset), flies, and hurts the first living entity it touches other than its owner.
package com.github.L_Ender.cataclysm.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Wither_Homing_Missile_Entity extends Projectile {
    private static final double SPEED = 0.6;
    private static final double TURN = 0.3;

    @Nullable
    private Entity finalTarget;
    @Nullable
    private UUID targetId;
    private float damage = 6.0F;

    public Wither_Homing_Missile_Entity(EntityType<? extends Wither_Homing_Missile_Entity> type, Level level) {
        super(type, level);
    }

    public Wither_Homing_Missile_Entity(LivingEntity shooter, @Nullable Entity target, Level level) {
        this(ModEntities.WITHER_HOMING_MISSILE.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
        this.finalTarget = target;
        this.targetId = target == null ? null : target.m_20148_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            if (finalTarget == null && targetId != null && m_9236_() instanceof ServerLevel sl) finalTarget = sl.m_8791_(targetId);
            if (finalTarget != null && finalTarget.m_6084_()) {
                Vec3 to = finalTarget.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(SPEED);
                m_20256_(m_20184_().m_82490_(1 - TURN).m_82549_(to.m_82490_(TURN)));
            }
        }
        m_146884_(m_20182_().m_82549_(m_20184_()));
        if (m_9236_().f_46443_) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(0.3))) {
            if (!m_5603_(e)) continue;
            e.m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
            m_146870_();
            return;
        }
        if (f_19797_ > 200) m_146870_();
    }
}
