// Stand-in for Minecraft's SoundManager: the client's sounds. Nothing is heard; a sound that may
// play is kept, and each client tick ticks it until it stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { // play
        // Sounds that are not tickable are dropped here, though Minecraft plays them too.
        if (!sound.m_7767_() || !(sound instanceof AbstractTickableSoundInstance t)) return;
        if (t.volume() <= 0 && !sound.m_7784_()) return;
        playing.add(t);
    }

    /** Stand-in helper: one client tick of the playing sounds. */
    public void tick() {
        for (var s : new ArrayList<>(playing)) {
            s.m_7788_();
            if (s.m_7801_()) playing.remove(s);
        }
    }

    /** Stand-in helper: the sounds playing now. */
    public List<AbstractTickableSoundInstance> playing() {
        return playing;
    }
}
