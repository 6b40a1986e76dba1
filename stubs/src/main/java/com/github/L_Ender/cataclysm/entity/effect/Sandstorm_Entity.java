// Stand-in for Cataclysm's sandstorm: lives for its lifespan near its caster; each tick calls its
// overridable updateMotion().
package com.github.L_Ender.cataclysm.entity.effect;

import java.util.UUID;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Sandstorm_Entity extends Entity {
    private int lifespan;
    private float offset;
    @Nullable
    private LivingEntity caster;
    @Nullable
    private UUID casterUuid;

    public Sandstorm_Entity(EntityType<? extends Sandstorm_Entity> type, Level level) {
        super(type, level);
    }

    public Sandstorm_Entity(Level level, double x, double y, double z, int lifespan, float offset, LivingEntity caster) {
        this(ModEntities.SANDSTORM.get(), level);
        m_6034_(x, y, z);
        this.lifespan = lifespan;
        this.offset = offset;
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    public LivingEntity getCaster() {
        if ((caster == null || caster.m_213877_()) && casterUuid != null && m_9236_() instanceof ServerLevel sl)
            caster = sl.m_8791_(casterUuid) instanceof LivingEntity le ? le : null;
        return caster != null && caster.m_213877_() ? null : caster;
    }

    public float getOffset() {
        return offset;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateMotion();
        if (!m_9236_().f_46443_ && f_19797_ >= lifespan) m_146870_();
    }

    protected void updateMotion() {
    }
}
