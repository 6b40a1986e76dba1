// Stand-in for Cataclysm's earthquake: moves by its velocity and hurts each living entity it
// passes once, its owner and the owner's allies aside, until its lifespan runs out.
package com.github.L_Ender.cataclysm.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EarthQuake_Entity extends Projectile {
    private final Set<Integer> hit = new HashSet<>();
    private float damage = 5.0F;
    private int lifespan = 40;

    public EarthQuake_Entity(EntityType<? extends EarthQuake_Entity> type, Level level) {
        super(type, level);
    }

    public EarthQuake_Entity(Level level, LivingEntity owner) {
        this(ModEntities.EARTHQUAKE.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_146884_(m_20182_().m_82549_(m_20184_()));
        if (m_9236_().f_46443_) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (ownerOrAlly(e) || !e.m_6084_() || !hit.add(e.m_19879_())) continue;
            e.m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null), damage);
        }
        if (f_19797_ >= lifespan) m_146870_();
    }
}
