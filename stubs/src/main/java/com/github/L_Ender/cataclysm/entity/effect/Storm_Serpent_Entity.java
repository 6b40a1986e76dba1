// Stand-in for Cataclysm's storm serpent: a Cm_Strike_Entity that lunges up where it stands.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Storm_Serpent_Entity extends Cm_Strike_Entity {
    public Storm_Serpent_Entity(EntityType<? extends Storm_Serpent_Entity> type, Level level) {
        super(type, level);
    }

    public Storm_Serpent_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.STORM_SERPENT.get(), level, x, y, z, delay, damage, owner);
        radius = 1.5F;
        duration = 20;
    }
}
