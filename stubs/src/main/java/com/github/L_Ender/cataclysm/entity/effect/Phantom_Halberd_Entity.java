// Stand-in for Cataclysm's phantom halberd: a Cm_Strike_Entity that stabs up where it stands.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Phantom_Halberd_Entity extends Cm_Strike_Entity {
    public Phantom_Halberd_Entity(EntityType<? extends Phantom_Halberd_Entity> type, Level level) {
        super(type, level);
    }

    public Phantom_Halberd_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.PHANTOM_HALBERD.get(), level, x, y, z, delay, damage, owner);
        radius = 0.3F;
        duration = 10;
    }
}
