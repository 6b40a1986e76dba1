// Stand-in for Alex's Caves' wave: after its waiting ticks it rolls forward along its yaw, hurting
// each living entity it passes once, its owner aside, until its lifespan runs out.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WaveEntity extends Entity {
    private final Set<Integer> hit = new HashSet<>();
    @Nullable
    private LivingEntity owner;
    private int lifespan = 10;
    private int waitingTicks;
    private float waveScale = 1;

    public WaveEntity(EntityType<? extends WaveEntity> type, Level level) {
        super(type, level);
    }

    public WaveEntity(Level level, LivingEntity owner) {
        this(ACEntityRegistry.WAVE.get(), level);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {
    }

    public void setLifespan(int v) { lifespan = v; }

    public void setWaitingTicks(int v) { waitingTicks = v; }

    public void setWaveScale(float v) { waveScale = v; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (waitingTicks > 0) {
            waitingTicks--;
            return;
        }
        m_146884_(m_20182_().m_82549_(new Vec3(0, 0, 0.6).m_82524_(-m_146908_() * ((float) Math.PI / 180F))));
        if (!m_9236_().f_46443_)
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(waveScale - 1)))
                if (e != owner && hit.add(e.m_19879_())) e.m_6469_(m_269291_().m_269104_(this, owner), 4.0F);
        if (--lifespan <= 0) m_146870_();
    }
}
