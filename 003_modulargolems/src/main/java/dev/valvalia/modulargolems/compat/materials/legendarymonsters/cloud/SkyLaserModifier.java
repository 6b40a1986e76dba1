/*
 * Modifier for the beam skill: it registers SkyLaserAttackGoal at priority 5 and supplies a
 * two-line tooltip. Its constants set the goal's cooldown and range, along with the beam's
 * duration and damage factor.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 天威征击(SKY_LASER_FATAL_FLASH) skill — a beam attack, gated on phase 2 and the cloud final form.
 * Spawns a {@link CloudLaserEntity} (see {@link SkyLaserAttackGoal}).
 */
public class SkyLaserModifier extends GolemModifier {

    /**
     * Cooldown in ticks (200 is 10 seconds at 20 ticks per second), and range bounds in blocks,
     * all passed to the goal's base class.
     */
    public static final int COOLDOWN = 200;
    public static final int MAX_RANGE = 30;
    public static final int MIN_RANGE = 0;

    // CloudLaserEntity beam duration in ticks; damage as a multiple of attack.
    public static final int BEAM_DURATION = 75;
    /**
     * Multiplied by attack damage and the Cloud helmet multiplier when the goal builds the beam.
     */
    public static final float BEAM_DAMAGE = 1.5F;

    public SkyLaserModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int level, BiConsumer<Integer, Goal> consumer) {
        consumer.accept(5, new SkyLaserAttackGoal(golem, level).withName(getDescriptionId()));
    }

    @Override
    public List<MutableComponent> getDetail(int level) {
        // The description line comes first, then the shared phase-two gate line, both in green.
        return List.of(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
                LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN));
    }
}
