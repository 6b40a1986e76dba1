// Stand-in for Alex's Caves' extinction spear: a thrown spear that, once it has hit something,
// flies back to its thrower, slowing as it nears; a player thrower catches it.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ExtinctionSpearEntity extends AbstractArrow {
    public ExtinctionSpearEntity(EntityType<? extends ExtinctionSpearEntity> type, Level level) {
        super(type, level);
    }

    public ExtinctionSpearEntity(Level level, LivingEntity shooter, ItemStack stack) {
        super(ACEntityRegistry.EXTINCTION_SPEAR.get(), shooter, level);
        m_36781_(8);
    }

    @Override
    public void m_8119_() {
        Entity owner = m_19749_();
        if (m_36797_() && owner != null) {
            Vec3 to = owner.m_146892_().m_82546_(m_20182_());
            m_20256_(to.m_82553_() > 10 ? to.m_82541_().m_82490_(2) : to.m_82490_(0.2));
            if (owner instanceof Player && to.m_82553_() < 1.5) m_146870_();
        }
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        Entity owner = m_19749_();
        target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), (float) m_36789_());
        m_36790_(true);
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_36790_(true);
    }
}
