// Stand-in base of Cataclysm's attacks that strike a spot after a delay (desert steles, void runes,
// flame strikes, phantom halberds, storm lightning, serpents, blast portals): from its delay on, for
// its duration, it hurts each living entity in its box once (by a hit whose causing entity is its
// owner), its owner and the owner's allies aside; then it goes.
package com.github.L_Ender.cataclysm.entity.effect;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class Cm_Strike_Entity extends Projectile {
    private final Set<Integer> hit = new HashSet<>();
    protected int delay, duration = 1;
    protected float damage, radius;

    protected Cm_Strike_Entity(EntityType<? extends Cm_Strike_Entity> type, Level level) {
        super(type, level);
    }

    protected Cm_Strike_Entity(EntityType<? extends Cm_Strike_Entity> type, Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        this(type, level);
        m_6034_(x, y, z);
        this.delay = delay;
        this.damage = damage;
        m_5602_(owner);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || f_19797_ < delay) return;
        if (f_19797_ >= delay + duration) {
            m_146870_();
            return;
        }
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(radius)))
            if (canHit(e) && hit.add(e.m_19879_())) e.m_6469_(m_269291_().m_269299_(this, owner()), damage);
    }

    public boolean canHit(Entity e) {
        return e.m_6084_() && !ownerOrAlly(e);
    }

    @Nullable
    public LivingEntity owner() {
        return m_19749_() instanceof LivingEntity le ? le : null;
    }
}
