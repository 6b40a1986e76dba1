// Stand-in for Cataclysm's effects: the stun and the blazing brand.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffect {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "cataclysm");

    /**
     * Bare here, so unlike Cataclysm's stun it does not hold its target still.
     */
    public static final RegistryObject<MobEffect> EFFECTSTUN = EFFECTS.register("stun", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xFFFFFF) {
    });
    public static final RegistryObject<MobEffect> EFFECTBLAZING_BRAND = EFFECTS.register("blazing_brand", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xFF6600) {
    });

    private ModEffect() {
    }
}
