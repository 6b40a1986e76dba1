// Stand-in helper shared by the Legendary Monsters stand-ins that fly along the ground or the air
// (waves, tornadoes, orbs, soul strikes): each hurts, with its owner's credit, what it runs into,
// once each (or only the first, then it is spent), and expires after its life.
package net.miauczel.legendary_monsters.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class MovingStrikeEntity extends AbstractHurtingProjectile {
    private final Set<Integer> hit = new HashSet<>();
    protected float damage;
    protected float life = 40;
    protected boolean pierce = true;

    protected MovingStrikeEntity(EntityType<? extends MovingStrikeEntity> type, Level level) {
        super(type, level);
    }

    protected MovingStrikeEntity(EntityType<? extends MovingStrikeEntity> type, LivingEntity owner, double dx, double dy, double dz, Level level, float damage, float life) {
        super(type, owner, dx, dy, dz, level);
        this.damage = damage;
        this.life = life;
    }

    @Override
    protected boolean m_5603_(Entity target) { // canHitEntity
        return target instanceof LivingEntity && super.m_5603_(target) && !hit.contains(target.m_19879_()) && !ownerOrAlly(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) { // onHitEntity
        hit.add(result.m_82443_().m_19879_());
        result.m_82443_().m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        if (!pierce) m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > life) m_146870_();
    }
}
