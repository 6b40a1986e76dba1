// Stand-in for Minecraft's AbstractArrow: flies with gravity, hurts the first entity it hits by its
// speed times its base damage, and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    protected boolean f_36703_; // inGround
    private double baseDamage = 2.0;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    @Override
    protected void m_8097_() {
    }

    public void m_36781_(double v) { baseDamage = v; } // setBaseDamage

    public double m_36789_() { return baseDamage; } // getBaseDamage

    public boolean m_36797_() { return f_19794_; } // isNoPhysics

    public void m_36790_(boolean v) { f_19794_ = v; } // setNoPhysics

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (f_19794_) {
            m_146884_(m_20182_().m_82549_(m_20184_()));
            return;
        }
        // Stays stuck for good; Minecraft's arrow falls again once the block it is in is removed.
        if (f_36703_) {
            if (++life >= 1200) m_146870_();
            return;
        }
        if (hitOnPath() || f_36703_ || f_19794_) return;
        m_146884_(m_20182_().m_82549_(m_20184_()));
        // Drag is always 0.99 here; Minecraft's arrow slows to 0.6 in water.
        Vec3 v = m_20184_().m_82490_(0.99);
        m_20334_(v.f_82479_, v.f_82480_ - 0.05, v.f_82481_);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        Entity target = hit.m_82443_();
        // No critical bonus, piercing, fire or knockback here, unlike Minecraft's arrow.
        int damage = Mth.m_14165_(Mth.m_14008_(m_20184_().m_82553_() * baseDamage, 0.0, Integer.MAX_VALUE));
        Entity owner = m_19749_();
        if (target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), damage)) m_146870_();
        else m_20256_(m_20184_().m_82490_(-0.1));
    }

    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock
        m_146884_(hit.m_82450_());
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
