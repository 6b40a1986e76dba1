/*
 * Adds a soul-blade leap to a golem through EarthquakeHelper's modifier callbacks: range,
 * cooldown, the landing effect and an event-driven particle burst. On landing, LMProxy plays a
 * first wave, plus a second one when LMArmorHelper reports the final form. While EarthquakeHelper
 * reports a leap, incoming damage is scaled by LEAP_DAMAGE_MULT.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Soul-blade leap: an earthquake leap that lands with a soul-blade slam,
 * followed by a second landing wave in the paladin's final form.
 */
public class PaladinSoulBladeLeapModifier extends GolemModifier implements EarthquakeHelper.Modifier {

    public PaladinSoulBladeLeapModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
        // Gives the golem the EARTH_QUAKE flag.
        addFlag.accept(GolemFlags.EARTH_QUAKE);
    }

    @Override
    public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
        if (EarthquakeHelper.isLeaping(entity)) {
            event.setAmount(event.getAmount() * EarthquakeHelper.LEAP_DAMAGE_MULT); // reduced damage while leaping
        }
    }

    @Override
    public boolean useServerJump() {
        return false;
    }

    @Override
    public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int level) {
        LMProxy.paladinSlamLanding(golem, level); // first landing wave
        // The second wave depends on the armor state at landing, not at the start of the leap.
        if (LMArmorHelper.paladinFinalForm(golem)) {
            LMProxy.paladinSlamSecond(golem, level); // final form: second landing wave
        }
    }

    @Override
    public void handleEvent(AbstractGolemEntity<?, ?> golem, int level, byte event) {
        // Only EVENT_QUAKE produces particles; other event bytes are ignored.
        if (event == EarthquakeHelper.EVENT_QUAKE) {
            LMProxy.lmSmashParticles(golem, 1.0f, 0f, 0f, 7.5f, 3f); // landing shockwave particles
        }
    }

    @Override
    public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
        // Returned squared: 25 * 25 = 625 stands for 25 blocks.
        return 25 * 25; // engage the soul-blade leap within reach of the target
    }

    @Override
    public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
        // The cooldown is the same for every level.
        return 200; // 10s
    }

    @Override
    public List<MutableComponent> getDetail(int v) {
        // The description takes two arguments: the leap damage reduction and the value of
        // LMArmorHelper.phaseTwoPct().
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", EarthquakeHelper.leapReduction(),
                LMArmorHelper.phaseTwoPct()).m_130940_(ChatFormatting.GREEN));
    }

}
