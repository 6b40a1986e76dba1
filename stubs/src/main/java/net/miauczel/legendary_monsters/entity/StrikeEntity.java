// Stand-in helper shared by the Legendary Monsters strike stand-ins (flame strikes, portals,
// bolts, pillars, blades, shields, clones): after its delay, moving meanwhile to its aim point if
// it has one, it hurts once, with its owner's credit, each living entity within its reach, the
// owner and its allies aside; it expires after its life.
package net.miauczel.legendary_monsters.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class StrikeEntity extends Entity {
    protected float damage;
    protected int delay, life = 20;
    protected double reach = 0.5;
    @Nullable
    protected Vec3 aim;
    @Nullable
    protected LivingEntity owner;

    protected StrikeEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected StrikeEntity(EntityType<?> type, Level level, double x, double y, double z, int delay, @Nullable LivingEntity owner, float damage) {
        this(type, level);
        m_6034_(x, y, z);
        this.delay = delay;
        this.owner = owner;
        this.damage = damage;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (aim != null && f_19797_ <= delay) m_146884_(m_20182_().m_82549_(aim.m_82546_(m_20182_()).m_82490_(1.0 / (delay - f_19797_ + 1))));
        if (f_19797_ == delay + 1)
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(reach)))
                if (!ownerOrAlly(owner, e)) e.m_6469_(m_269291_().m_269104_(this, owner), damage);
        if (f_19797_ > delay + life) m_146870_();
    }
}
