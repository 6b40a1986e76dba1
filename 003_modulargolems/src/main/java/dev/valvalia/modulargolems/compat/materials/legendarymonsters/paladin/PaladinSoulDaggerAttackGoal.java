/*
 * Burst ranged goal that throws DAGGER_COUNT daggers per burst with zero burst delay. Each fire
 * call plays the dagger sound and spawns one dagger offset by lateral times 60 degrees. The dagger
 * homes onto the target only when the golem has the paladin helmet. The cooldown comes from
 * PaladinSoulDaggerModifier.cooldownFor by level, and the ranges come from the same class.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.world.entity.LivingEntity;

/**
 * Soul Dagger: paladin ranged attack that throws three phantom daggers in a fan
 * toward the target. Targeting / backstep / leap AI comes from {@link BurstRangedGoal}.
 */
public class PaladinSoulDaggerAttackGoal extends BurstRangedGoal {

    private static final float SPREAD_DEG = 30f;

    public PaladinSoulDaggerAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        // The cooldown is 200 at level 1 and 100 at level 2.
        super(PaladinSoulDaggerModifier.cooldownFor(lv),
                PaladinSoulDaggerModifier.MIN_RANGE, PaladinSoulDaggerModifier.MAX_RANGE, golem, lv);
    }

    @Override
    protected int getBurstCount() {
        return PaladinSoulDaggerModifier.DAGGER_COUNT;
    }

    @Override
    protected int getBurstDelay() {
        return 0;
    }

    @Override
    protected void fire(LivingEntity target, float lateral) {
        LMProxy.paladinDaggerSound(golem);
        // with the helmet, daggers home onto the golem's target
        var homing = LMArmorHelper.paladinHelmet(golem) ? target : null;
        // The angle offset is lateral * 60, with lateral supplied by BurstRangedGoal; for example,
        // a lateral of 0.5 gives 30 degrees.
        LMProxy.spawnSinglePhantomDagger(golem, target, lv, lateral * SPREAD_DEG * 2, homing);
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
