// Stand-in for Legendary Monsters' annihilation bomb: thrown in an arc, it bursts on what it
// hits, hurting each living entity within 3 blocks, its owner and the owner's allies aside.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class AnnihilationBombEntity extends ThrowableProjectile {
    private float damage;

    public AnnihilationBombEntity(EntityType<? extends AnnihilationBombEntity> type, Level level) {
        super(type, level);
    }

    public AnnihilationBombEntity(EntityType<? extends AnnihilationBombEntity> type, Level level, LivingEntity owner, float damage, int count, boolean split) {
        super(type, owner, level);
        this.damage = damage;
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(3.0)))
            if (!ownerOrAlly(e) && m_20238_(e.m_20182_()) <= 3.0 * 3.0) e.m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        m_146870_();
    }
}
