// Stand-in for Create's AllSoundEvents: the Create sounds the golems play.
package com.simibubi.create;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public enum AllSoundEvents {
    WHISTLE_TRAIN;

    private final SoundEvent event = SoundEvent.m_262824_(new ResourceLocation("create", name().toLowerCase(Locale.ROOT)));

    public SoundEvent getMainEvent() {
        return event;
    }
}
