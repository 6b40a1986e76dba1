// Stand-in for Cataclysm's thrown Scylla spear: an owned shot (see OwnedShot) that falls a little.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Scylla_Spear_Entity extends OwnedShot {
    public Scylla_Spear_Entity(EntityType<? extends Scylla_Spear_Entity> type, Level level) {
        super(type, level, 0.01F);
    }

    public Scylla_Spear_Entity(Level level, LivingEntity owner, Vec3 motion, float damage) {
        super(ModEntities.SCYLLA_SPEAR.get(), level, owner, motion, damage, 0.01F);
    }
}
