// Stand-in for Alex's Caves' sounds.
package com.github.alexmodguy.alexscaves.server.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ACSoundRegistry {
    public static final DeferredRegister<SoundEvent> DEF_REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "alexscaves");

    public static final RegistryObject<SoundEvent> LIMESTONE_SPEAR_THROW = reg("limestone_spear_throw");
    public static final RegistryObject<SoundEvent> EXTINCTION_SPEAR_THROW = reg("extinction_spear_throw");
    public static final RegistryObject<SoundEvent> FROSTMINT_SPEAR_THROW = reg("frostmint_spear_throw");
    public static final RegistryObject<SoundEvent> EXTINCTION_SPEAR_SUMMON = reg("extinction_spear_summon");
    public static final RegistryObject<SoundEvent> DREADBOW_RELEASE = reg("dreadbow_release");
    public static final RegistryObject<SoundEvent> DREADBOW_RAIN = reg("dreadbow_rain");
    public static final RegistryObject<SoundEvent> SHOTGUM_EMPTY = reg("shotgum_empty");
    public static final RegistryObject<SoundEvent> SHOTGUM_RELOAD = reg("shotgum_reload");
    public static final RegistryObject<SoundEvent> SHOTGUM_SHOOT = reg("shotgum_shoot");
    public static final RegistryObject<SoundEvent> SEA_STAFF_CAST = reg("sea_staff_cast");
    public static final RegistryObject<SoundEvent> ORTHOLANCE_WAVE = reg("ortholance_wave");
    public static final RegistryObject<SoundEvent> NUCLEAR_FURNACE_ACTIVE = reg("nuclear_furnace_active");
    public static final RegistryObject<SoundEvent> TREMORZILLA_CHARGE_COMPLETE = reg("tremorzilla_charge_complete");
    public static final RegistryObject<SoundEvent> TREMORZILLA_BEAM_START = reg("tremorzilla_beam_start");
    public static final RegistryObject<SoundEvent> TREMORZILLA_BEAM_END = reg("tremorzilla_beam_end");
    public static final RegistryObject<SoundEvent> TREMORZILLA_BEAM_LOOP = reg("tremorzilla_beam_loop");
    public static final RegistryObject<SoundEvent> CANDICORN_CHARGE_START = reg("candicorn_charge_start");
    public static final RegistryObject<SoundEvent> CANDICORN_GALLOP = reg("candicorn_gallop");
    public static final RegistryObject<SoundEvent> RESITOR_SHIELD_AZURE_LOOP = reg("resitor_shield_azure_loop");
    public static final RegistryObject<SoundEvent> RESITOR_SHIELD_SCARLET_LOOP = reg("resitor_shield_scarlet_loop");

    private ACSoundRegistry() {
    }

    private static RegistryObject<SoundEvent> reg(String name) {
        return DEF_REG.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("alexscaves", name)));
    }
}
