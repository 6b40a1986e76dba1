// Stand-in for Cataclysm's void vortex: for its lifespan it pulls the living entities within 4
// blocks toward its middle and hurts them every 10 ticks, its owner and the owner's allies aside.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Void_Vortex_Entity extends Cm_Strike_Entity {
    public Void_Vortex_Entity(EntityType<? extends Void_Vortex_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Vortex_Entity(Level level, Vec3 pos, int lifespan, float damage, LivingEntity owner) {
        super(ModEntities.VOID_VORTEX.get(), level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, damage, owner);
        duration = lifespan;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(4))) {
            if (!canHit(e)) continue;
            Vec3 pull = m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(0.1);
            e.m_5997_(pull.f_82479_, pull.f_82480_, pull.f_82481_);
            if (f_19797_ % 10 == 0) e.m_6469_(m_269291_().m_269299_(this, owner()), damage);
        }
    }
}
