/*
 * Ranged golem goal that charges for 35 attack attempts and then holds a beam for 200 ticks,
 * damaging along it every 3 ticks. performAttack keeps returning false during the charge and
 * returns true once startBreath has set the golem's breath flag. That flag is the state shared
 * with m_8036_, m_8045_, m_8037_ and m_8041_: while it is set the goal will not start again, keeps
 * running, counts beam ticks and, when stopped, clears the flag and plays the end sound. Each
 * damage pulse samples points along a block-clipped ray and hurts, knocks back and irradiates
 * targets in view.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.modifier;

import com.github.alexmodguy.alexscaves.server.misc.ACDamageTypes;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AtomicBreathAttackGoal extends BaseRangedAttackGoal {
    private static final float BEAM_SOUND_VOLUME = 2f;
    private static final int CHARGE_TICKS = 35;

    /**
     * Ticks since the current beam started; reset by startBreath and compared against
     * breathDuration in m_8037_.
     */
    private int breathTicks;
    private int breathDuration;

    // -1 = not charging
    private int chargeTicks = -1;

    public AtomicBreathAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(AtomicBreathModifier.COOLDOWN, AtomicBreathModifier.MIN_RANGE, AtomicBreathModifier.MAX_RANGE, golem, lv);
    }

    @Override
    protected int getWaitTime() {
        return AtomicBreathModifier.cooldownFor(golem);
    }

    @Override
    public boolean m_8036_() {
        // The beam is not started while the golem is in a riding combo or the list from m_20197_
        // is non-empty, nor while a beam is already running.
        if (golem.isRidingGolemCombo() || !golem.m_20197_().isEmpty()) return false;
        if (golem.isBreathAttack()) return false;
        return super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        // A running beam keeps the goal alive even when the base class would stop it, so the beam
        // lasts its full duration.
        if (golem.isBreathAttack()) return true;
        return super.m_8045_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8041_() {
        this.chargeTicks = -1;
        // The end sound plays only if the beam was active, so stopping mid-charge just resets the
        // countdown without it.
        if (golem.isBreathAttack()) {
            golem.setBreathAttack(false);
            golem.m_5496_(ACSoundRegistry.TREMORZILLA_BEAM_END.get(), BEAM_SOUND_VOLUME, 1f);
        }
        super.m_8041_();
    }

    @Override
    public void m_8037_() {
        if (golem.isBreathAttack()) {
            breathTicks++;
            if (breathTicks >= breathDuration) {
                golem.setBreathAttack(false);
                golem.m_5496_(ACSoundRegistry.TREMORZILLA_BEAM_END.get(), BEAM_SOUND_VOLUME, 1f);
            } else {
                var target = golem.m_5448_();
                if (target != null) golem.m_21563_().m_24960_(target, 30f, 90f);
                // With DAMAGE_INTERVAL 3 and a duration of 200, pulses fall on beam ticks 3, 6,
                // ... 198, giving 66 pulses per beam; tick 200 ends the beam before any pulse.
                if (breathTicks % AtomicBreathModifier.DAMAGE_INTERVAL == 0) {
                    damageAlongBeam();
                }
            }
        }
        // The base tick runs every tick, whether or not a beam is active.
        super.m_8037_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // start the charge countdown before firing the beam
        if (this.chargeTicks < 0) {
            // Trace: the first call sets 35, then decrements to 34 and returns false; calls 2 to
            // 35 count down to 0; call 36 finds 0, resets to -1 and fires, so 35 false results
            // come before the true one.
            this.chargeTicks = CHARGE_TICKS;
            golem.m_5496_(ACSoundRegistry.TREMORZILLA_CHARGE_COMPLETE.get(), BEAM_SOUND_VOLUME, 1f);
        }
        if (this.chargeTicks > 0) {
            this.chargeTicks--;
            golem.m_21563_().m_24960_(target, 30f, 90f);
            return false; // not attacked yet
        }
        this.chargeTicks = -1;
        startBreath();
        return true;
    }

    private void startBreath() {
        this.breathTicks = 0;
        this.breathDuration = AtomicBreathModifier.DURATION;
        golem.setBreathAttack(true);
        golem.m_5496_(ACSoundRegistry.TREMORZILLA_BEAM_START.get(), BEAM_SOUND_VOLUME, 1f);
    }

    private void damageAlongBeam() {
        Vec3 from = AtomicBreathModifier.shootFrom(golem);
        Vec3 to = AtomicBreathModifier.beamEnd(golem);
        Vec3 dir = to.m_82546_(from);
        float len = (float) dir.m_82553_();
        // Beams shorter than one block deal no damage at all, the end point included, and this
        // also avoids dividing by a near-zero length.
        if (len < 1) return;
        dir = dir.m_82490_(1 / len);
        // Sample centers sit at walked + 7.5 along the unit direction; for a length of 20, walked
        // takes 0, 5, 10, 15, giving centers at 7.5, 12.5, 17.5 and 22.5, and the end point is
        // then hit separately.
        for (float walked = 0; walked < len; walked += AtomicBreathModifier.WALK_STEP) {
            hurtAround(from.m_82549_(dir.m_82490_(walked + AtomicBreathModifier.STEP)));
        }
        hurtAround(to);
    }

    private void hurtAround(Vec3 center) {
        double radius = AtomicBreathModifier.radius();
        // The box query is only coarse; the squared-distance test below trims it to a sphere of
        // radius 6, so 36 is the cutoff.
        AABB aabb = new AABB(center.m_82492_(radius, radius, radius), center.m_82520_(radius, radius, radius));
        double damage = AtomicBreathModifier.damage(lv);
        double force = AtomicBreathModifier.force();
        DamageSource source = ACDamageTypes.causeTremorzillaBeamDamage(golem.m_9236_().m_9598_(), golem);
        for (var entity : golem.m_9236_().m_6443_(LivingEntity.class, aabb, e -> {
            // Players are excluded when m_7500_ or m_5833_ returns true; every other living entity
            // passes this filter.
            if (e instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            } else return true;
        })) {
            if (entity == golem || !GolemTargetUtil.canTarget(golem, entity)) continue;
            if (entity.m_20238_(center) > radius * radius) continue;
            Vec3 mid = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
            // Line of sight is traced from the sample center to the target's mid-height, so a wall
            // between them blocks the hit even inside the radius.
            if (!AtomicBreathModifier.canSee(golem, center, mid)) continue;
            // Knockback, pushing away from the golem along x and z, and the irradiated effect
            // apply only when m_6469_ returns true.
            if (entity.m_6469_(source, (float) damage)) {
                entity.m_147240_(force, golem.m_20185_() - entity.m_20185_(), golem.m_20189_() - entity.m_20189_());
                entity.m_7292_(new MobEffectInstance(ACEffectRegistry.IRRADIATED.get(), AtomicBreathModifier.IRRADIATED_DURATION, AtomicBreathModifier.IRRADIATED_AMPLIFIER));
            }
        }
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
