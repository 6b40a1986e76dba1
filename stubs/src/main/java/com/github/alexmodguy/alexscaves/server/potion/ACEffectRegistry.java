// Stand-in for Alex's Caves' mob effects.
package com.github.alexmodguy.alexscaves.server.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ACEffectRegistry {
    public static final DeferredRegister<MobEffect> DEF_REG = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "alexscaves");

    /**
     * This effect does nothing each tick in this stub, unlike the mod's irradiated effect, which
     * hurts the entity over time.
     */
    public static final RegistryObject<MobEffect> IRRADIATED = DEF_REG.register("irradiated", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x77D14F) {
    });

    private ACEffectRegistry() {
    }
}
