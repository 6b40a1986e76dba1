// Stand-in for Minecraft's SoundEvents: the vanilla sounds the project plays, each known by its
// field here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = sound("f_11668_"); // the sound of a charge hitting
    public static final SoundEvent f_12057_ = sound("f_12057_"); // a roar
    public static final SoundEvent f_12517_ = sound("f_12517_"); // a trident's riptide
    public static final SoundEvent f_12619_ = sound("f_12619_"); // a ping
    public static final SoundEvent f_11892_ = sound("f_11892_"); // the sound of a quake or a storm's stroke
    public static final SoundEvent f_11852_ = sound("f_11852_"); // the sound of a teleport
    public static final SoundEvent f_12317_ = sound("f_12317_"); // the roar that starts a charge or a slam
    public static final SoundEvent f_12513_ = sound("f_12513_"); // the sound of a heavy slam
    public static final SoundEvent f_12558_ = sound("f_12558_"); // the sound of a soul blast
    public static final SoundEvent f_12346_ = sound("f_12346_"); // the sound of a blocked blow
    public static final SoundEvent f_12090_ = sound("f_12090_"); // the sound of thunder
    public static final SoundEvent f_12009_ = sound("f_12009_"); // the sound of an anchor set
    public static final SoundEvent f_11887_ = sound("f_11887_"); // the sound of clouds gathering
    public static final SoundEvent f_11860_ = sound("f_11860_"); // the sound of clones appearing
    public static final SoundEvent f_11821_ = sound("f_11821_"); // the sound of a trident thrown
    public static final SoundEvent f_11669_ = sound("f_11669_"); // the sound of a dash striking
    public static final SoundEvent f_11868_ = sound("f_11868_"); // the sound of fireballs cast
    public static final SoundEvent f_12418_ = sound("f_12418_"); // the sound of a teleport
    public static final SoundEvent f_12600_ = sound("f_12600_"); // the sound of a parry

    private SoundEvents() {
    }

    /**
     * Names each sound after its field and registers nothing, unlike Minecraft, whose sounds carry
     * their own registered ids.
     */
    private static SoundEvent sound(String field) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "vanilla_" + field));
    }
}
