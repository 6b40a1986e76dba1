// Stand-in for Cataclysm's Ignis abyss fireball: an Ignis fireball of soul flame.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Ignis_Abyss_Fireball_Entity extends Ignis_Fireball_Entity {
    public Ignis_Abyss_Fireball_Entity(EntityType<? extends Ignis_Abyss_Fireball_Entity> type, Level level) {
        super(type, level);
    }

    public Ignis_Abyss_Fireball_Entity(Level level, LivingEntity owner, Vec3 motion, int fuse, float damage, float radius) {
        super(ModEntities.IGNIS_ABYSS_FIREBALL.get(), level, owner, motion, fuse, damage, radius);
    }

    @Override
    public boolean isSoul() {
        return true;
    }
}
