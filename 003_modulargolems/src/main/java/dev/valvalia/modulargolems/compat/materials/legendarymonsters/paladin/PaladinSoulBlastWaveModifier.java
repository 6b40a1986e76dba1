/*
 * Registers the soul blast wave attack for golems that carry this modifier, adding one goal per
 * registration call.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Soul Blast Wave: arcs of soul pillars rolling out toward the target (see
 * {@link PaladinSoulBlastWaveAttackGoal}).
 */
public class PaladinSoulBlastWaveModifier extends GolemModifier {

    public PaladinSoulBlastWaveModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
        // The level lv goes to PaladinSoulBlastWaveAttackGoal unchanged. The goal is named with
        // this modifier's description id and added at priority 5, the same as every other skill
        // goal here.
        addGoal.accept(5, new PaladinSoulBlastWaveAttackGoal(entity, lv).withName(getDescriptionId()));
    }
}
