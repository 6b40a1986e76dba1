// Stand-in for Cataclysm's Ignis fireball: it drifts, slowing, until its fuse runs out; then it is
// fired at its owner's target and bursts on hitting anything, hurting the living entities within
// its radius, credited to its owner (whose allies it spares).
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Ignis_Fireball_Entity extends ThrowableProjectile {
    private boolean fired;
    private int fuse;
    private float damage, radius;

    public Ignis_Fireball_Entity(EntityType<? extends Ignis_Fireball_Entity> type, Level level) {
        super(type, level);
    }

    public Ignis_Fireball_Entity(Level level, LivingEntity owner, Vec3 motion, int fuse, float damage, float radius) {
        this(ModEntities.IGNIS_FIREBALL.get(), level, owner, motion, fuse, damage, radius);
    }

    protected Ignis_Fireball_Entity(EntityType<? extends Ignis_Fireball_Entity> type, Level level, LivingEntity owner, Vec3 motion, int fuse, float damage, float radius) {
        super(type, owner, level);
        m_20256_(motion);
        this.fuse = fuse;
        this.damage = damage;
        this.radius = radius;
    }

    public boolean getFired() {
        return fired;
    }

    public boolean isSoul() {
        return false;
    }

    @Override
    protected float m_7139_() { // getGravity
        return 0;
    }

    @Override
    public void m_8119_() {
        if (!fired) {
            m_20256_(m_20184_().m_82490_(0.8));
            if (f_19797_ >= fuse && !m_9236_().f_46443_) {
                fired = true;
                var target = m_19749_() instanceof Mob mob ? mob.m_5448_() : null;
                m_20256_(target == null ? m_20184_() : target.m_146892_().m_82546_(m_20182_()).m_82541_().m_82490_(1.0));
            }
        }
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ > fuse + 100) m_146870_();
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        if (m_19749_() instanceof LivingEntity owner)
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(radius)))
                if (!ownerOrAlly(e)) e.m_6469_(m_269291_().m_269299_(this, owner), damage);
        m_146870_();
    }
}
