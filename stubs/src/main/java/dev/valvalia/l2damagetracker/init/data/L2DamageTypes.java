// Stand-in for l2damagetracker's damage type tags; their members ship as data files.
package dev.valvalia.l2damagetracker.init.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class L2DamageTypes {
    public static final TagKey<DamageType> MAGIC = tag("magic");
    public static final TagKey<DamageType> DIRECT = tag("direct");

    private L2DamageTypes() {
    }

    private static TagKey<DamageType> tag(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("l2damagetracker", name));
    }
}
