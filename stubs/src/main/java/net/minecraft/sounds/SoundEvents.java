// Stand-in for Minecraft's SoundEvents: the vanilla sounds the project plays, each known by its
// field here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = sound("f_11668_"); // the sound of a charge hitting
    public static final SoundEvent f_12057_ = sound("f_12057_"); // a roar
    public static final SoundEvent f_12517_ = sound("f_12517_"); // a trident's riptide
    public static final SoundEvent f_12619_ = sound("f_12619_"); // a ping

    private SoundEvents() {
    }

    private static SoundEvent sound(String field) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "vanilla_" + field));
    }
}
