// Stand-in for Alex's Caves' gumball: flies, bounces off blocks up to its bounce limit, and hurts
// what it hits by its damage.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class GumballEntity extends ThrowableProjectile {
    private boolean targetsOnBounce;
    private boolean splitsOnHit;
    private boolean explosive;
    private int maximumBounces;
    private int bounces;
    private float damage;

    public GumballEntity(EntityType<? extends GumballEntity> type, Level level) {
        super(type, level);
    }

    public GumballEntity(Level level, LivingEntity shooter) {
        super(ACEntityRegistry.GUMBALL.get(), shooter, level);
    }

    public void setTargetsOnBounce(boolean v) { targetsOnBounce = v; }

    public void setSplitsOnHit(boolean v) { splitsOnHit = v; }

    public void setExplosive(boolean v) { explosive = v; }

    public boolean isExplosive() { return explosive; }

    public void setMaximumBounces(int v) { maximumBounces = v; }

    public void setDamage(float v) { damage = v; }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        hit.m_82443_().m_6469_(m_269291_().m_269299_(this, m_19749_() instanceof LivingEntity o ? o : null), damage);
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        if (bounces++ >= maximumBounces) {
            m_146870_();
            return;
        }
        m_20334_(m_20184_().f_82479_ * 0.8, -m_20184_().f_82480_ * 0.8, m_20184_().f_82481_ * 0.8);
    }
}
