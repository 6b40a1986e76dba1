// Stand-in for Minecraft's MobEffectInstance: an effect at a level (amplifier) for a time.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier);
    }

    public MobEffect m_19544_() { return effect; } // getEffect

    public int m_19557_() { return duration; } // getDuration

    public int m_19564_() { return amplifier; } // getAmplifier

    /** One tick of the effect; false once its time has run out. */
    public boolean m_19552_(net.minecraft.world.entity.LivingEntity entity, Runnable onExpire) { // tick
        return --duration > 0;
    }
}
