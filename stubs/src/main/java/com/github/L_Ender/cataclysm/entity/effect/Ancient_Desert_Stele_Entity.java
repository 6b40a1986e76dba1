// Stand-in for Cataclysm's desert stele: a Cm_Strike_Entity that rises where it stands.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Ancient_Desert_Stele_Entity extends Cm_Strike_Entity {
    public Ancient_Desert_Stele_Entity(EntityType<? extends Ancient_Desert_Stele_Entity> type, Level level) {
        super(type, level);
    }

    public Ancient_Desert_Stele_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.ANCIENT_DESERT_STELE.get(), level, x, y, z, delay, damage, owner);
        radius = 0.5F;
        duration = 10;
    }
}
