// Stand-in for Minecraft's SoundInstance: a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() { return RandomSource.m_216327_(); } // createUnseededRandom

    boolean m_7767_(); // canPlaySound

    boolean m_7784_(); // canStartSilent

    enum Attenuation {
        NONE, LINEAR
    }
}
