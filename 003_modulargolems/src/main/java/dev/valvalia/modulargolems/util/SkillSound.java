package dev.valvalia.modulargolems.util;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.init.registrate.GolemMiscs;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Skill sounds played through the golem ({@code m_5496_}), with an extra easter-egg voice when
 * {@code EsterEggUtil.isKobe(golem)} holds.
 */
public class SkillSound {

    /** Plays {@code normal}, plus {@code GolemMiscs.MAN} for the easter-egg golem. */
    public static void playCharge(AbstractGolemEntity<?, ?> golem, SoundEvent normal, float volume, float pitch) {
        // The normal sound plays first, then the voice, both at the same volume and pitch.
        golem.m_5496_(normal, volume, pitch);
        // The voice is played on top of the normal sound, not in place of it.
        if (EsterEggUtil.isKobe(golem)) golem.m_5496_(GolemMiscs.MAN.get(), volume, pitch);
    }

    /** Plays {@code normal} only, without the easter-egg voice. */
    public static void playChargeOnly(AbstractGolemEntity<?, ?> golem, SoundEvent normal, float volume, float pitch) {
        golem.m_5496_(normal, volume, pitch);
    }

    /** Plays {@code normal}, plus {@code GolemMiscs.MANBA} for the easter-egg golem. */
    public static void playQuake(AbstractGolemEntity<?, ?> golem, SoundEvent normal, float volume, float pitch) {
        // Same order as playCharge: normal sound first, then the MANBA voice with unchanged volume
        // and pitch.
        golem.m_5496_(normal, volume, pitch);
        if (EsterEggUtil.isKobe(golem)) golem.m_5496_(GolemMiscs.MANBA.get(), volume, pitch);
    }

    /** Plays {@code normal} only, without the easter-egg voice. */
    public static void playQuakeOnly(AbstractGolemEntity<?, ?> golem, SoundEvent normal, float volume, float pitch) {
        golem.m_5496_(normal, volume, pitch);
    }

    /** Plays {@code normal} at full volume with a slightly randomized pitch; no easter-egg voice. */
    public static void playConsume(AbstractGolemEntity<?, ?> golem, SoundEvent normal) {
        // Two draws from the golem's random source are subtracted, so the pitch centres on 1 and
        // spreads both ways. With draws in [0, 1), it stays between 0.8 and 1.2.
        float pitch = 1f + (golem.m_217043_().m_188501_() - golem.m_217043_().m_188501_()) * 0.2f;
        golem.m_5496_(normal, 1f, pitch);
    }

    /** Plays only the {@code GolemMiscs.MAN} easter-egg voice; no-op for other golems. */
    public static void playChargeEasterEgg(AbstractGolemEntity<?, ?> golem, float volume, float pitch) {
        // Unlike playCharge, no normal sound is played, so nothing is heard for other golems.
        if (EsterEggUtil.isKobe(golem)) golem.m_5496_(GolemMiscs.MAN.get(), volume, pitch);
    }

    /** Plays {@link SoundEvents#f_11668_} at full volume with a pitch between 0.8 and 1.0. */
    public static void playChargeHit(AbstractGolemEntity<?, ?> golem) {
        // Only one random draw is used, so the pitch never goes above 1.0.
        golem.m_5496_(SoundEvents.f_11668_, 1f, 0.8f + golem.m_217043_().m_188501_() * 0.2f);
    }

    /** Plays only the {@code GolemMiscs.MANBA} easter-egg voice; no-op for other golems. */
    public static void playQuakeEasterEgg(AbstractGolemEntity<?, ?> golem, float volume, float pitch) {
        // No normal sound is played here either, so other golems stay silent.
        if (EsterEggUtil.isKobe(golem)) golem.m_5496_(GolemMiscs.MANBA.get(), volume, pitch);
    }
}
