// Stand-in for Alex's Caves' damage types.
package com.github.alexmodguy.alexscaves.server.misc;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public final class ACDamageTypes {
    private static final ResourceKey<DamageType> SPIRIT_DINOSAUR = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("alexscaves", "spirit_dinosaur"));

    private static final ResourceKey<DamageType> TREMORZILLA_BEAM = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("alexscaves", "tremorzilla_beam"));

    private ACDamageTypes() {
    }

    /**
     * The registry access is ignored here; Alex's Caves looks the damage type up in it.
     */
    public static DamageSource causeSpiritDinosaurDamage(RegistryAccess access, Entity source) {
        return new DamageSource(SPIRIT_DINOSAUR, source);
    }

    public static DamageSource causeTremorzillaBeamDamage(RegistryAccess access, Entity source) {
        return new DamageSource(TREMORZILLA_BEAM, source);
    }
}
