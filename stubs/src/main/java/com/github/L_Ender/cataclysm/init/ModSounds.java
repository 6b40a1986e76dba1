// Stand-in for Cataclysm's sounds.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "cataclysm");

    public static final RegistryObject<SoundEvent> REMNANT_ROAR = sound("remnant_roar");
    public static final RegistryObject<SoundEvent> REMNANT_CHARGE = sound("remnant_charge");
    public static final RegistryObject<SoundEvent> REMNANT_STOMP = sound("remnant_stomp");
    public static final RegistryObject<SoundEvent> ENDER_GUARDIAN_FIST = sound("ender_guardian_fist");
    public static final RegistryObject<SoundEvent> HARBINGER_PREPARE = sound("harbinger_prepare");
    public static final RegistryObject<SoundEvent> HARBINGER_DEATHLASER_PREPARE = sound("harbinger_deathlaser_prepare");
    public static final RegistryObject<SoundEvent> FLAME_BURST = sound("flame_burst");
    public static final RegistryObject<SoundEvent> IGNIS_ROAR = sound("ignis_roar");
    public static final RegistryObject<SoundEvent> MALEDICTUS_SHORT_ROAR = sound("maledictus_short_roar");
    public static final RegistryObject<SoundEvent> MONSTROSITY_SHOOT = sound("monstrosity_shoot");
    public static final RegistryObject<SoundEvent> SCYLLA_ROAR = sound("scylla_roar");
    public static final RegistryObject<SoundEvent> THUNDER = sound("thunder");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUND.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("cataclysm", name)));
    }
}
