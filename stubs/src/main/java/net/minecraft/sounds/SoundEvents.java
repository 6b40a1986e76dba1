// Stand-in for Minecraft's SoundEvents: the vanilla sounds the project plays, each known by its
// field here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = sound("f_11668_"); // the sound of a charge hitting
    public static final SoundEvent f_11868_ = sound("f_11868_"); // the sound of fireballs cast
    public static final SoundEvent f_12418_ = sound("f_12418_"); // the sound of a teleport
    public static final SoundEvent f_12600_ = sound("f_12600_"); // the sound of a parry

    private SoundEvents() {
    }

    private static SoundEvent sound(String field) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "vanilla_" + field));
    }
}
