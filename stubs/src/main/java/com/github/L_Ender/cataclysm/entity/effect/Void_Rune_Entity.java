// Stand-in for Cataclysm's void rune: a Cm_Strike_Entity that snaps shut where it stands.
package com.github.L_Ender.cataclysm.entity.effect;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Void_Rune_Entity extends Cm_Strike_Entity {
    public Void_Rune_Entity(EntityType<? extends Void_Rune_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Rune_Entity(Level level, double x, double y, double z, int delay, float damage, @Nullable LivingEntity owner) {
        super(ModEntities.VOID_RUNE.get(), level, x, y, z, delay, damage, owner);
        radius = 0.3F;
        duration = 10;
    }
}
