// Stand-in for Legendary Monsters' sounds.
package net.miauczel.legendary_monsters.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "legendary_monsters");

    public static final RegistryObject<SoundEvent> QUAD_ANNIHILATION_LASER_SHOOT = sound("quad_annihilation_laser_shoot"),
            ANNIHILATION_LASER_CHARGE = sound("annihilation_laser_charge"), ANNIHILATION_LASER_SINGLE_SHOOT = sound("annihilation_laser_single_shoot"),
            WEAPON_IMPACT = sound("weapon_impact"), HUGE_ENERGY_EXPLOSION = sound("huge_energy_explosion"),
            DIMENSIONAL_SHOOT_CHARGE = sound("dimensional_shoot_charge"), THE_WARPED_ONE_SHOOT = sound("the_warped_one_shoot"),
            THE_WARPED_ONE_ROAR = sound("the_warped_one_roar"), THE_OBLITERATOR_STUN = sound("the_obliterator_stun"),
            ENERGY_EXPLOSION = sound("energy_explosion"), OBLITERATOR_ARM_SHOOT = sound("obliterator_arm_shoot"),
            FLAME_BURST = sound("flame_burst"), ULTIMATE_FLAME_IMPACT = sound("ultimate_flame_impact"),
            OMINOUS_EXPLOSION = sound("ominous_explosion"), DAGGER_THROW = sound("dagger_throw"), BLOCK = sound("block"),
            GENERIC_ARM_SWING = sound("generic_arm_swing"), SOUL_SHIELD_SMASH = sound("soul_shield_smash"), STAB_HIT = sound("stab_hit"),
            POSSESSED_PALADIN_SWING = sound("possessed_paladin_swing"), POSSESSED_PALADIN_ROLL = sound("possessed_paladin_roll"),
            BEAM_CHARGE = sound("beam_charge"), BEAM_GO = sound("beam_go");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("legendary_monsters", name)));
    }

    private ModSounds() {
    }
}
