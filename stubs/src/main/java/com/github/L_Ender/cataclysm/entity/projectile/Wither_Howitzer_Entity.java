// Stand-in for Cataclysm's wither howitzer shell: an owned shot (see OwnedShot) that falls, and
// bursts on hitting anything, hurting the living entities within 2.5 blocks (its owner's allies
// spared).
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Wither_Howitzer_Entity extends OwnedShot {
    public Wither_Howitzer_Entity(EntityType<? extends Wither_Howitzer_Entity> type, Level level) {
        super(type, level, 0.05F);
    }

    public Wither_Howitzer_Entity(Level level, LivingEntity owner, Vec3 motion, float damage) {
        super(ModEntities.WITHER_HOWITZER.get(), level, owner, motion, damage, 0.05F);
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        if (m_19749_() instanceof LivingEntity owner)
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(2.5)))
                if (!ownerOrAlly(e)) e.m_6469_(m_269291_().m_269299_(this, owner), damage);
        m_146870_();
    }
}
