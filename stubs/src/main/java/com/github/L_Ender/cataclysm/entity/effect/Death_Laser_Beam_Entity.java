// Stand-in for Cataclysm's death laser: for its duration, a 30-block beam from where it is, along
// its rotation, hurting each tick the living entities it passes through, its owner and the owner's
// allies aside.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Death_Laser_Beam_Entity extends Cm_Strike_Entity {
    public Death_Laser_Beam_Entity(EntityType<? extends Death_Laser_Beam_Entity> type, Level level) {
        super(type, level);
    }

    public Death_Laser_Beam_Entity(Level level, LivingEntity owner, Vec3 pos, float yaw, float pitch, int duration, float damage) {
        super(ModEntities.DEATH_LASER_BEAM.get(), level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, damage, owner);
        this.duration = duration;
        m_146922_(yaw);
        m_146926_(pitch);
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && f_19797_ < duration) {
            Vec3 end = m_20182_().m_82549_(m_20154_().m_82490_(30));
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82369_(end.m_82546_(m_20182_())).m_82400_(1)))
                if (canHit(e) && e.m_20191_().m_82400_(0.5).m_82371_(m_20182_(), end).isPresent())
                    e.m_6469_(m_269291_().m_269299_(this, owner()), damage);
        }
        super.m_8119_();
    }
}
