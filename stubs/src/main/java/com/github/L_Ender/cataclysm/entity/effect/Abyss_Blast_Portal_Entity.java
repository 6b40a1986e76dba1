// Stand-in for Cataclysm's abyss blast portal: a Cm_Strike_Entity that blasts up where it opens.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Abyss_Blast_Portal_Entity extends Cm_Strike_Entity {
    public Abyss_Blast_Portal_Entity(EntityType<? extends Abyss_Blast_Portal_Entity> type, Level level) {
        super(type, level);
    }

    public Abyss_Blast_Portal_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.ABYSS_BLAST_PORTAL.get(), level, x, y, z, delay, damage, owner);
        radius = 1.0F;
        duration = 10;
    }
}
