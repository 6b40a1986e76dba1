// Stand-in for Alex's Caves' spinning peppermint: spins around its spin centre at its spin radius,
// hurting what it touches, its owner aside, for its lifespan.
package com.github.alexmodguy.alexscaves.server.entity.item;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpinningPeppermintEntity extends Projectile {
    private float spinRadius;
    private int seekingEntityId = -1;
    @Nullable
    private Vec3 spinAroundPosition;

    public SpinningPeppermintEntity(EntityType<? extends SpinningPeppermintEntity> type, Level level) {
        super(type, level);
    }

    public SpinningPeppermintEntity(Level level, LivingEntity owner) {
        this(ACEntityRegistry.SPINNING_PEPPERMINT.get(), level);
        m_5602_(owner);
        m_146884_(owner.m_20182_());
    }

    @Override
    protected void m_8097_() {
    }

    public float getSpinRadius() { return spinRadius; }

    public void setSpinRadius(float v) { spinRadius = v; }

    public int getSeekingEntityId() { return seekingEntityId; }

    public void setSeekingEntityId(int id) { seekingEntityId = id; }

    @Nullable
    public Vec3 getSpinAroundPosition() { return spinAroundPosition; }

    public void setSpinAroundPosition(Vec3 v) { spinAroundPosition = v; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (spinAroundPosition == null) spinAroundPosition = m_20182_();
        setSpinRadius(Math.min(3.0F, f_19797_ * 0.2F));
        double a = f_19797_ * 0.35;
        m_146884_(spinAroundPosition.m_82520_(Math.cos(a) * spinRadius, 0, Math.sin(a) * spinRadius));
        if (m_9236_().f_46443_) return;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_()))
            if (m_5603_(e)) e.m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null), 2.0F);
        if (f_19797_ > 100) m_146870_();
    }
}
