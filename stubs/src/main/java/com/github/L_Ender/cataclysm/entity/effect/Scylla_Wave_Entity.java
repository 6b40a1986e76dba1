// Stand-in for Cataclysm's Scylla wave: a Cm_Strike_Entity that rolls on by its motion for its
// duration, hurting and pushing on what it passes.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Scylla_Wave_Entity extends Cm_Strike_Entity {
    public Scylla_Wave_Entity(EntityType<? extends Scylla_Wave_Entity> type, Level level) {
        super(type, level);
    }

    public Scylla_Wave_Entity(Level level, Vec3 pos, Vec3 motion, float damage, LivingEntity owner) {
        super(ModEntities.SCYLLA_WAVE.get(), level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, damage, owner);
        radius = 0.5F;
        duration = 30;
        m_20256_(motion);
    }

    @Override
    public void m_8119_() {
        m_146884_(m_20182_().m_82549_(m_20184_()));
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_()))
            if (canHit(e)) e.m_5997_(m_20184_().f_82479_ * 0.3, 0.05, m_20184_().f_82481_ * 0.3);
        super.m_8119_();
    }
}
