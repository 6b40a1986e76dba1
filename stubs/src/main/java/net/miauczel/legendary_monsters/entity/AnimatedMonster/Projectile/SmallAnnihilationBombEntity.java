// Stand-in for Legendary Monsters' small annihilation bomb: thrown in an arc, it bursts
// on what it hits, hurting each living entity within 1.5 blocks, its owner and the owner's allies
// aside. It does not home by itself here, whatever its turn rate: whoever steers it turns it.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class SmallAnnihilationBombEntity extends ThrowableProjectile {
    private float damage;

    public SmallAnnihilationBombEntity(EntityType<? extends SmallAnnihilationBombEntity> type, Level level) {
        super(type, level);
    }

    public SmallAnnihilationBombEntity(EntityType<? extends SmallAnnihilationBombEntity> type, Level level, LivingEntity owner, float damage) {
        super(type, owner, level);
        this.damage = damage;
    }

    public void setTurnRate(float turnRate) {
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(1.5)))
            if (!ownerOrAlly(e) && m_20238_(e.m_20182_()) <= 1.5 * 1.5) e.m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        m_146870_();
    }
}
