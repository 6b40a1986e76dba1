// Stand-in for Cataclysm's storm lightning: a Cm_Strike_Entity that strikes where it stands.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Lightning_Storm_Entity extends Cm_Strike_Entity {
    public Lightning_Storm_Entity(EntityType<? extends Lightning_Storm_Entity> type, Level level) {
        super(type, level);
    }

    public Lightning_Storm_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.LIGHTNING_STORM.get(), level, x, y, z, delay, damage, owner);
        radius = 1.0F;
        duration = 2;
    }
}
