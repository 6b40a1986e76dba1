// Stand-in for EEEAB's Mobs' guardian blade: flies straight without gravity for two seconds and hurts
// the first living entity it meets that is not its owner or allied to it, as its owner's attack.
package com.eeeab.eeeabsmobs.sever.entity.projectile;

import com.eeeab.eeeabsmobs.sever.init.EntityInit;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class GuardianBladeEntity extends ThrowableProjectile {
    protected float damage;

    public GuardianBladeEntity(EntityType<? extends GuardianBladeEntity> type, Level level) {
        super(type, level);
    }

    public GuardianBladeEntity(Level level, LivingEntity owner, float damage) {
        this(EntityInit.GUARDIAN_BLADE.get(), level);
        m_5602_(owner);
        this.damage = damage;
        m_6034_(owner.m_20185_(), owner.m_20227_(0.5), owner.m_20189_());
    }

    @Override
    protected float m_7139_() { return 0; } // getGravity

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > 40) m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity target) { // canHitEntity
        return target instanceof LivingEntity && super.m_5603_(target) && !ownerOrAlly(target);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        if (m_19749_() instanceof LivingEntity owner) hit.m_82443_().m_6469_(m_269291_().m_269333_(owner), damage);
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock
        m_146870_();
    }
}
