/*
 * Status effect that attaches two attribute modifiers, both keyed by one UUID derived from the
 * string atomic_boost, and makes an affected golem play the nuclear furnace sound at most once per
 * 220 ticks. The time of the last play is kept in that golem's persistent data under
 * AtomicBoostAmbient, so each golem is throttled on its own and the throttle survives between
 * ticks.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.modifier;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.l2library.base.effects.api.InherentEffect;
import dev.valvalia.l2library.util.math.MathHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AtomicBoostedEffect extends InherentEffect {
    private static final int AMBIENT_INTERVAL = 220; // minimum ticks between ambient sounds
    private static final String AMBIENT_KEY = "AtomicBoostAmbient";

    public AtomicBoostedEffect(MobEffectCategory category, int color) {
        super(category, color);
        UUID id = MathHelper.getUUIDFromString("atomic_boost");
        double boost = 0.2; // +20% attack / +20% (base) speed
        this.m_19472_(Attributes.f_22281_, id.toString(), boost, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // The attack modifier above uses MULTIPLY_TOTAL and this one uses MULTIPLY_BASE, so the
        // two 0.2 boosts combine differently with other modifiers on their attributes.
        this.m_19472_(Attributes.f_22279_, id.toString(), boost, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true whatever the duration or amplifier, so the per-tick hook below is never
        // skipped here and the 220-tick throttle does the rate limiting instead.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_()) return;
        if (!(entity instanceof AbstractGolemEntity<?, ?> golem)) return;
        long now = golem.m_9236_().m_46467_();
        long last = golem.getPersistentData().m_128454_(AMBIENT_KEY);
        // A stored 0 is read as never played; for example last 1000 and now 1100 gives 100 < 220
        // and returns, while now 1220 plays the sound and stores 1220.
        if (last != 0 && now - last < AMBIENT_INTERVAL) return;
        golem.getPersistentData().m_128356_(AMBIENT_KEY, now);
        golem.m_5496_(ACSoundRegistry.NUCLEAR_FURNACE_ACTIVE.get(), 1f, 1f);
    }
}
