// Stand-in for Minecraft's ThrowableProjectile: flies with a little gravity and reports what it
// hits to onHit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    protected float m_7139_() { return 0.03F; } // getGravity

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (hitOnPath()) return;
        m_146884_(m_20182_().m_82549_(m_20184_()));
        // Drag stays 0.99 even in water, where Minecraft's uses 0.8.
        Vec3 v = m_20184_().m_82490_(0.99);
        m_20334_(v.f_82479_, v.f_82480_ - m_7139_(), v.f_82481_);
    }
}
