// Stand-in for Legendary Monsters' annihilation beam: from where it is put, a beam of its length
// along its yaw and pitch (radians), turned by its offset and, each tick, by its speed (degrees,
// to the right or left); every tick of its duration it hurts, with its caster's credit, each
// living entity it crosses, the caster and its allies aside.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AnnihilationBeamEntity extends Entity {
    @Nullable
    private LivingEntity caster;
    private float yaw, pitch, damage, speed, length;
    private int duration;

    public AnnihilationBeamEntity(EntityType<? extends AnnihilationBeamEntity> type, Level level) {
        super(type, level);
    }

    public AnnihilationBeamEntity(EntityType<? extends AnnihilationBeamEntity> type, Level level, LivingEntity caster, double x, double y, double z,
                                  float yaw, float pitch, int duration, float damage, float width, int count, boolean quad, float speed,
                                  float offset, float spread, boolean right, float length) {
        this(type, level);
        m_6034_(x, y, z);
        this.caster = caster;
        this.yaw = yaw + (float) Math.toRadians(offset);
        this.pitch = pitch;
        this.duration = duration;
        this.damage = damage;
        this.speed = (float) Math.toRadians(right ? speed : -speed);
        this.length = length;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ > duration) {
            m_146870_();
            return;
        }
        float a = yaw + speed * f_19797_;
        Vec3 end = m_20182_().m_82549_(new Vec3(Math.cos(a) * Math.cos(pitch), Math.sin(pitch), Math.sin(a) * Math.cos(pitch)).m_82490_(length));
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, new AABB(m_20182_(), end).m_82400_(1)))
            if (!ownerOrAlly(caster, e) && e.m_20191_().m_82400_(0.5).m_82371_(m_20182_(), end).isPresent())
                e.m_6469_(m_269291_().m_269104_(this, caster), damage);
    }
}
