/*
 * Ranged goal whose attack casts LMProxy.paladinSoulShockwave from the golem at its level.
 * Targeting, timing, backstep and leap behaviour come from BaseRangedAttackGoal, built with the
 * arguments 200, 0 and 16.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

/**
 * Soul Shockwave: paladin ranged attack that releases a soul shockwave.
 * Targeting / backstep / leap AI comes from {@link BaseRangedAttackGoal}.
 */
public class PaladinSoulBlastAttackGoal extends BaseRangedAttackGoal {

    public PaladinSoulBlastAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(200, 0, 16, golem, lv);
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        LMProxy.paladinSoulShockwave(golem, lv);
        // Reports success on every call.
        return true;
    }

    @Override
    protected BackstepHelper backstep() {
        // A new BackstepHelper is built on each call, with the default distance and height.
        return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
    }

    @Override
    protected double getLeapRange() {
        return BackstepHelper.DEFAULT_LEAP_RANGE;
    }
}
