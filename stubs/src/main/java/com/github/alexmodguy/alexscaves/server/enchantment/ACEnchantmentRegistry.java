// Stand-in for Alex's Caves' enchantments.
package com.github.alexmodguy.alexscaves.server.enchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ACEnchantmentRegistry {
    public static final DeferredRegister<Enchantment> DEF_REG = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "alexscaves");

    public static final RegistryObject<Enchantment> HERD_PHALANX = reg("herd_phalanx");
    public static final RegistryObject<Enchantment> CRYSTALLIZATION = reg("crystallization");
    public static final RegistryObject<Enchantment> SHADED_RESPITE = reg("shaded_respite");
    public static final RegistryObject<Enchantment> RELENTLESS_DARKNESS = reg("relentless_darkness");
    public static final RegistryObject<Enchantment> DARK_NOCK = reg("dark_nock");
    public static final RegistryObject<Enchantment> PRECISE_VOLLEY = reg("precise_volley");
    public static final RegistryObject<Enchantment> TWILIGHT_PERFECTION = reg("twilight_perfection");
    public static final RegistryObject<Enchantment> TARGETED_RICOCHET = reg("targeted_ricochet");
    public static final RegistryObject<Enchantment> TRIPLE_SPLIT = reg("triple_split");
    public static final RegistryObject<Enchantment> EXPLOSIVE_FLAVOR = reg("explosive_flavor");
    public static final RegistryObject<Enchantment> BOUNCY_BALL = reg("bouncy_ball");
    public static final RegistryObject<Enchantment> SOAK_SEEKING = reg("soak_seeking");
    public static final RegistryObject<Enchantment> TRIPLE_SPLASH = reg("triple_splash");
    public static final RegistryObject<Enchantment> ENVELOPING_BUBBLE = reg("enveloping_bubble");
    public static final RegistryObject<Enchantment> BOUNCING_BOLT = reg("bouncing_bolt");
    public static final RegistryObject<Enchantment> FLINGING = reg("flinging");
    public static final RegistryObject<Enchantment> TSUNAMI = reg("tsunami");
    public static final RegistryObject<Enchantment> SECOND_WAVE = reg("second_wave");

    private ACEnchantmentRegistry() {
    }

    private static RegistryObject<Enchantment> reg(String name) {
        return DEF_REG.register(name, Enchantment::new);
    }
}
