// Stand-in for Legendary Monsters' thrown phantom dagger: it flies straight, then after its return
// tick turns toward its return entity; it hurts the first living entity it hits other than its
// owner and the owner's allies, and is gone once back by its owner.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownPhantomDaggerEntity extends ThrowableProjectile {
    @Nullable
    private LivingEntity returnEntity;
    private int returnTick;
    private float damage;
    private boolean red;

    public ThrownPhantomDaggerEntity(EntityType<? extends ThrownPhantomDaggerEntity> type, Level level) {
        super(type, level);
    }

    public void setReturnEntity(LivingEntity entity) {
        returnEntity = entity;
    }

    @Nullable
    public LivingEntity returnEntity() {
        return returnEntity;
    }

    public void setReturnTick(int tick) {
        returnTick = tick;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    @Override
    protected float m_7139_() { // getGravity
        return 0;
    }

    @Override
    public void m_8119_() {
        if (f_19797_ > returnTick && returnEntity != null && returnEntity.m_6084_()) {
            var to = returnEntity.m_20182_().m_82520_(0, returnEntity.m_20206_() / 2, 0).m_82546_(m_20182_());
            if (returnEntity == m_19749_() && to.m_82553_() < 1) m_146870_();
            m_20256_(to.m_82541_().m_82490_(Math.max(m_20184_().m_82553_(), 0.5)));
        }
        super.m_8119_();
        if (f_19797_ > 200) m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity target) { // canHitEntity
        return super.m_5603_(target) && !ownerOrAlly(target);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        hit.m_82443_().m_6469_(m_269291_().m_269104_(this, m_19749_()), damage);
        m_146870_();
    }
}
