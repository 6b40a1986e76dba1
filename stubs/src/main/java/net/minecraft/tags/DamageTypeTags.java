// Stand-in for Minecraft's DamageTypeTags; their members ship as data files under
// data/minecraft/tags/damage_type.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268640_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("avoids_guardian_thorns")); // AVOIDS_GUARDIAN_THORNS
    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_invulnerability")); // BYPASSES_INVULNERABILITY

    private DamageTypeTags() {
    }
}
