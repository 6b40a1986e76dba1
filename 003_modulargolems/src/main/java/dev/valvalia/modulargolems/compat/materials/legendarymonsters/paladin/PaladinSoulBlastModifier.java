/*
 * Registers the soul blast attack for golems that carry this modifier, adding one goal per
 * registration call.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Soul Blast: a ring of soul strikes (see {@link PaladinSoulBlastAttackGoal}).
 */
public class PaladinSoulBlastModifier extends GolemModifier {

    public PaladinSoulBlastModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
        // The level lv goes to PaladinSoulBlastAttackGoal unchanged. The goal is named with this
        // modifier's description id and added at priority 5.
        addGoal.accept(5, new PaladinSoulBlastAttackGoal(entity, lv).withName(getDescriptionId()));
    }
}
