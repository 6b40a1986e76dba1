// Stand-in for Cataclysm's wither missile: an owned shot (see OwnedShot) that flies straight.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Wither_Missile_Entity extends OwnedShot {
    public Wither_Missile_Entity(EntityType<? extends Wither_Missile_Entity> type, Level level) {
        super(type, level, 0F);
    }

    public Wither_Missile_Entity(Level level, LivingEntity owner, Vec3 motion, float damage) {
        super(ModEntities.WITHER_MISSILE.get(), level, owner, motion, damage, 0F);
    }
}
