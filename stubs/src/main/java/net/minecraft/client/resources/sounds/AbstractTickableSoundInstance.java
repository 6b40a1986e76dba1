// Stand-in for Minecraft's AbstractTickableSoundInstance: a sound the sound manager ticks while it
// plays, with its volume, pitch and place, until it stops.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    protected float f_119573_ = 1; // volume
    protected float f_119574_ = 1; // pitch
    protected double f_119575_, f_119576_, f_119577_; // x, y, z
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR; // attenuation
    private boolean stopped;

    /**
     * The source and random are ignored here; Minecraft's keeps both, using the random to pick
     * among the event's sounds.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    public abstract void m_7788_(); // tick

    public boolean m_7801_() { return stopped; } // isStopped

    protected final void m_119609_() { stopped = true; } // stop

    @Override
    public boolean m_7767_() { return true; } // canPlaySound

    @Override
    public boolean m_7784_() { return false; } // canStartSilent

    /** Stand-in helper: the sound, its volume and whether it loops. */
    public SoundEvent sound() { return sound; }

    public float volume() { return f_119573_; }

    public boolean looping() { return f_119578_; }
}
