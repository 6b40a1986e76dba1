// Stand-in for Legendary Monsters' cloud: it sinks to the ground below it and there strikes, with
// its owner's credit, each living entity within its attack range, its owner and the owner's allies
// aside; a cloud of no damage is only seen. It is gone after its strike, or after 100 ticks.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class CloudEntity extends Projectile {
    private int damage;
    private float attackRange = 1;

    public CloudEntity(EntityType<? extends CloudEntity> type, Level level) {
        super(type, level);
    }

    public void setParticleOptimalization(boolean optimize) {
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void setAttackRange(float range) {
        attackRange = range;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (m_9236_().m_46859_(m_20183_().m_7495_()) && f_19797_ < 100) {
            m_20334_(0, -0.5, 0);
            m_146884_(m_20182_().m_82549_(m_20184_()));
            return;
        }
        if (damage > 0)
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(attackRange, 3, attackRange)))
                if (!ownerOrAlly(e) && e.m_20275_(m_20185_(), e.m_20186_(), m_20189_()) <= attackRange * attackRange)
                    e.m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        m_146870_();
    }
}
