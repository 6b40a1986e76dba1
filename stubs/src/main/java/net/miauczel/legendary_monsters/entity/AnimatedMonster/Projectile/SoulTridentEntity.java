// Stand-in for Legendary Monsters' soul trident: thrown in an arc, it hurts what it hits and
// bursts into soul pillar explosions with a soul explosion particle where it lands.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Ignores the stack; a hit entity takes a fixed 8, then every landing spawns a red particle and
 * four red 6-damage explosions, 2 blocks out along ±x and ±z.
 */
public class SoulTridentEntity extends ThrowableProjectile {
    public SoulTridentEntity(EntityType<? extends SoulTridentEntity> type, Level level) {
        super(type, level);
    }

    public SoulTridentEntity(Level level, LivingEntity owner, ItemStack stack) {
        super(ModEntities.SOUL_TRIDENT.get(), owner, level);
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        super.m_6532_(hit);
        m_9236_().m_7106_(ModParticles.SOUL_EXPLOSION_RED.get(), m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        spawnSoulPillarExplosions();
        m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        hit.m_82443_().m_6469_(m_269291_().m_269104_(this, m_19749_()), 8);
    }

    private void spawnSoulPillarExplosions() {
        for (int i = 0; i < 4; i++) {
            var explosion = new SoulPillarExplosionEntity(m_9236_(), m_20185_() + 2 * Math.cos(i * Math.PI / 2), m_20186_(),
                    m_20189_() + 2 * Math.sin(i * Math.PI / 2), m_19749_() instanceof LivingEntity o ? o : null, 6);
            explosion.setRed(true);
            m_9236_().m_7967_(explosion);
        }
    }
}
