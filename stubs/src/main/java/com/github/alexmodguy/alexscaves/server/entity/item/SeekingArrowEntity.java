// Stand-in for Alex's Caves' seeking arrow: on the server, while it flies with no lock it locks onto
// the nearest entity it may hit within 16 blocks, and while the lock holds it curves toward that
// entity.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class SeekingArrowEntity extends AbstractArrow {
    private static final EntityDataAccessor<Integer> ARC_TOWARDS = SynchedEntityData.m_135353_(SeekingArrowEntity.class, EntityDataSerializers.f_135028_);

    public SeekingArrowEntity(EntityType<? extends SeekingArrowEntity> type, Level level) {
        super(type, level);
    }

    public SeekingArrowEntity(Level level, LivingEntity shooter) {
        super(ACEntityRegistry.SEEKING_ARROW.get(), shooter, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(ARC_TOWARDS, -1);
    }

    private int getArcTowardsID() {
        return f_19804_.m_135370_(ARC_TOWARDS);
    }

    private void setArcTowardsID(int id) {
        f_19804_.m_135381_(ARC_TOWARDS, id);
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && !f_36703_) {
            int id = getArcTowardsID();
            if (id == -1) {
                LivingEntity nearest = null;
                for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(16), this::m_5603_))
                    if (nearest == null || m_20280_(e) < m_20280_(nearest)) nearest = e;
                if (nearest != null) setArcTowardsID(nearest.m_19879_());
            } else {
                Entity locked = m_9236_().m_6815_(id);
                if (locked != null) {
                    var to = locked.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(m_20184_().m_82553_());
                    m_20256_(m_20184_().m_82490_(0.6).m_82549_(to.m_82490_(0.4)));
                }
            }
        }
        super.m_8119_();
    }
}
