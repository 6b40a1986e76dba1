// Stand-in for EEEAB's Mobs' annihilator laser: a beam from its owner's eyes along its view, up to
// 24 blocks or the first block; every 5 ticks of its 3 seconds it hurts each entity it crosses
// that is not its owner or allied to it, as its owner's attack.
package com.eeeab.eeeabsmobs.sever.entity.projectile;

import com.eeeab.eeeabsmobs.sever.init.EntityInit;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AnnihilatorLaserEntity extends Entity {
    @Nullable
    private LivingEntity owner;
    private float damage;

    public AnnihilatorLaserEntity(EntityType<? extends AnnihilatorLaserEntity> type, Level level) {
        super(type, level);
    }

    public AnnihilatorLaserEntity(Level level, LivingEntity owner, float damage) {
        this(EntityInit.ANNIHILATOR_LASER.get(), level);
        this.owner = owner;
        this.damage = damage;
        m_146884_(owner.m_146892_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (owner == null || !owner.m_6084_() || f_19797_ > 60) {
            m_146870_();
            return;
        }
        var from = owner.m_146892_();
        m_146884_(from);
        var to = m_9236_().m_45547_(new ClipContext(from, from.m_82549_(owner.m_20252_(1).m_82490_(24)), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_82450_();
        if (m_9236_().f_46443_ || f_19797_ % 5 != 0) return;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(1), e -> !ownerOrAlly(owner, e)))
            if (e.m_20191_().m_82400_(0.5).m_82371_(from, to).isPresent()) e.m_6469_(m_269291_().m_269333_(owner), damage);
    }
}
