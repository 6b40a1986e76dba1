/*
 * Ranged golem goal that spawns an annihilator laser through the proxy and keeps itself running,
 * with the golem looking at its target, for as long as that entity exists. performAttack stores
 * the spawned entity in beam. Each tick drops that reference once the entity is removed, and only
 * then does the continuation check fall back to the base class.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.annihilator;

import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Laser beam attack that keeps the golem looking at its target while the beam exists. */
public class AnnihilatorLaserAttackGoal extends BaseRangedAttackGoal {

    /**
     * Null when no beam is being tracked; set only by performAttack after a non-null spawn on the
     * server side.
     */
    private Entity beam;

    public AnnihilatorLaserAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(200, 0, 24, golem, lv);
    }

    @Override
    public boolean m_8045_() {
        if (beam != null) return true;
        return super.m_8045_();
    }

    @Override
    public void m_8037_() {
        // The removed check must come first, so that a finished beam stops both the look tracking
        // and the forced continuation.
        if (beam != null && beam.m_213877_()) beam = null;
        if (beam != null) {
            LivingEntity t = golem.m_5448_();
            if (t != null) {
                // Turns toward the target by at most 30 degrees of yaw and 90 of pitch per tick.
                golem.m_21563_().m_24960_(t, 30, 90);
            }
        }
        super.m_8037_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // On the client side the attack counts as done without spawning anything.
        if (golem.m_9236_().f_46443_) return true;
        Entity laser = EEEABProxy.spawnAnnihilatorLaser(golem);
        // A failed spawn still reports success but leaves beam unset, so neither tracking nor the
        // cooldown happens.
        if (laser == null) return true;
        beam = laser;
        golem.specialAttackCoolDown = 20;
        return true;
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
