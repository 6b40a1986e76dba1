// Stand-in for Alex's Caves' water bolt: flies without gravity, turns toward the entity it arcs
// towards by its seek amount, and hurts what it hits.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class WaterBoltEntity extends ThrowableProjectile {
    public boolean ricochet;
    public float seekAmount;
    private boolean bubbling;
    @Nullable
    private UUID arcingTowards;

    public WaterBoltEntity(EntityType<? extends WaterBoltEntity> type, Level level) {
        super(type, level);
    }

    public WaterBoltEntity(Level level, LivingEntity shooter) {
        super(ACEntityRegistry.WATER_BOLT.get(), shooter, level);
    }

    public void setBubbling(boolean v) { bubbling = v; }

    public void setArcingTowards(@Nullable UUID uuid) { arcingTowards = uuid; }

    @Nullable
    public UUID getArcingTowards() { return arcingTowards; }

    @Override
    protected float m_7139_() { return 0; }

    @Override
    public void m_8119_() {
        Entity target = arcingTowards != null && m_9236_() instanceof ServerLevel sl ? sl.m_8791_(arcingTowards) : null;
        if (target != null && target.m_6084_()) {
            Vec3 want = target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(m_20184_().m_82553_());
            m_20256_(m_20184_().m_82490_(1 - seekAmount).m_82549_(want.m_82490_(seekAmount)));
        }
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        hit.m_82443_().m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null), 3.0F);
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        if (ricochet) m_20256_(m_20184_().m_82542_(1, -1, 1));
        else m_146870_();
    }
}
