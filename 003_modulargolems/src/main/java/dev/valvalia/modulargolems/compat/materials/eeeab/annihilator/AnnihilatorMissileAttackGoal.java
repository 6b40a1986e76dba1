/*
 * Burst goal that fires annihilator missiles through the proxy at targets within 32 blocks, using
 * the base class's multi-target mode. The burst size grows with level, the shots are spaced by a
 * delay of 5, and missiles are spawned only on the server side.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.annihilator;

import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.world.entity.LivingEntity;

/** Burst of missiles fired at targets. */
public class AnnihilatorMissileAttackGoal extends BurstRangedGoal {

    public AnnihilatorMissileAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(100, 0, 32, golem, lv);
        useMultiTargetSemantics();
    }

    @Override
    protected double searchRange() {
        return 32;
    }

    @Override
    protected int getBurstCount() {
        // Two missiles per level, never fewer than one: lv 0 gives 1 and lv 3 gives 6.
        return Math.max(1, lv * 2);
    }

    @Override
    protected int getBurstDelay() {
        return 5;
    }

    @Override
    protected void fire(LivingEntity target, float lateral) {
        // On the client side a shot does nothing; lateral is not used.
        if (golem.m_9236_().f_46443_) return;
        EEEABProxy.shootAnnihilatorMissile(golem, target);
    }

    @Override
    protected BackstepHelper backstep() {
        return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
    }

    @Override
    protected double getLeapRange() {
        return BackstepHelper.DEFAULT_LEAP_RANGE;
    }
}
