/*
 * Beam skill for the cloud final form. performAttack spawns one beam entity on the server and
 * stores it. While that reference is set, the goal keeps running and m_8037_ turns the golem's
 * head toward its current target each tick. The reference is dropped once the beam entity is
 * removed or the goal stops.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** 天威征击(SKY_LASER_FATAL_FLASH) — spawns a {@link CloudLaserEntity} beam and keeps the golem
 *  looking at its target while the beam lasts. */
public class SkyLaserAttackGoal extends BaseRangedAttackGoal {

    /**
     * Reference to the current beam, set only on the server; null when no beam is out.
     */
    private Entity beam;

    public SkyLaserAttackGoal(AbstractGolemEntity<?, ?> golem, int level) {
        super(SkyLaserModifier.COOLDOWN, SkyLaserModifier.MIN_RANGE, SkyLaserModifier.MAX_RANGE, golem, level);
    }

    @Override
    public boolean m_8045_() {
        // Keep running while the beam is out.
        if (beam != null) return true;
        return super.m_8045_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        // Only the reference is cleared here; the beam entity itself is not removed.
        beam = null;
    }

    @Override
    public void m_8037_() {
        if (beam != null) {
            // Clearing the reference once the beam is removed lets m_8045_ fall back to the base
            // checks.
            if (beam.m_213877_()) {
                beam = null;
            } else {
                // The 30 and 90 are the yaw and pitch turn limits given to the look control.
                LivingEntity target = this.golem.m_5448_();
                if (target != null) {
                    // Keep the golem facing the target while the beam is out.
                    this.golem.m_21563_().m_24960_(target, 30.0F, 90.0F);
                }
            }
        }
        super.m_8037_();
    }

    @Override
    public boolean m_8036_() {
        return LMArmorHelper.cloudFinalForm(golem) && super.m_8036_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // On the client the attack reports success without spawning anything.
        if (golem.m_9236_().f_46443_) return true;
        // Damage is attack × 1.5 × helmet multiplier, e.g. 20 × 1.5 × 1 = 30, passed with the
        // 75-tick duration to the beam.
        beam = new CloudLaserEntity(LMCompatRegistry.CLOUD_LASER.get(), golem.m_9236_(), golem,
                SkyLaserModifier.BEAM_DURATION, GolemCombatHelper.getAttackDamage(golem) * SkyLaserModifier.BEAM_DAMAGE
                        * LMArmorHelper.cloudHelmetMult(golem));
        golem.m_9236_().m_7967_(beam);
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
