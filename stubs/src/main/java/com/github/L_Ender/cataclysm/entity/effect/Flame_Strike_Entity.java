// Stand-in for Cataclysm's flame strike: a Cm_Strike_Entity that burns where it stands, with soul
// flame when it is a soul strike, and at its end explodes, unless it is a soul strike.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Flame_Strike_Entity extends Cm_Strike_Entity {
    private boolean soul;

    public Flame_Strike_Entity(EntityType<? extends Flame_Strike_Entity> type, Level level) {
        super(type, level);
    }

    public Flame_Strike_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner, boolean soul) {
        super(ModEntities.FLAME_STRIKE.get(), level, x, y, z, delay, damage, owner);
        radius = 0.5F;
        duration = 20;
        this.soul = soul;
    }

    public boolean isSoul() {
        return soul;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner();
    }

    @Override
    public void m_8119_() {
        if (f_19797_ >= delay) m_9236_().m_7106_(isSoul() ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0, 0.1, 0);
        if (!m_9236_().f_46443_ && f_19797_ == delay + duration - 1 && !isSoul())
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(2)))
                if (canHit(e)) e.m_6469_(m_269291_().m_269299_(this, owner()), damage);
        super.m_8119_();
    }
}
