/*
 * Turns one attack into a timed volley. performAttack only records the facing and the golem's x
 * and z, then starts casting. m_8037_ then emits one trident wave every other tick, at distances
 * 2, 4 and so on up to 16 from that fixed center. m_8045_ stays true while casting, so the goal
 * keeps running until the last ring even if the base class would stop it.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

/**
 * Soul Blast Wave: paladin ranged attack that sends trident waves outward toward the
 * target, one ring every two ticks from where the golem stood when casting.
 * Targeting / backstep / leap AI comes from {@link BaseRangedAttackGoal};
 * this goal only overrides the attack itself (a ticked volley driver).
 */
public class PaladinSoulBlastWaveAttackGoal extends BaseRangedAttackGoal {

    /**
     * With start 2, end 16 and step 2, eight rings fire, at distances 2 through 16, on castTicks
     * 1, 3 and so on up to 15.
     */
    private static final int RING_INTERVAL = 2;

    private static final int DISTANCE_START = 2;

    private static final int DISTANCE_END = 16;

    /**
     * casting runs from performAttack until the last ring, or until m_213877_ is true. The center
     * fields hold the cast origin, so the rings do not follow the golem.
     */
    private boolean casting;
    private int castTicks, nextRing;
    private float castYaw;
    private double centerX, centerZ;

    public PaladinSoulBlastWaveAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(200, 0, 16, golem, lv);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Clears any volley left over from an earlier run.
        casting = false;
        castTicks = 0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        casting = false;
    }

    @Override
    public boolean m_8045_() {
        return casting || super.m_8045_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (casting) {
            // If m_213877_ is true, the volley stops at once.
            if (golem.m_213877_()) {
                casting = false;
            } else {
                castTicks++;
                // castTicks is raised before the test, so (castTicks - 1) is 0 on the first
                // casting tick and the first ring fires at once.
                if (nextRing <= DISTANCE_END && (castTicks - 1) % RING_INTERVAL == 0) {
                    LMProxy.paladinTridentWave(golem, lv, nextRing, centerX, centerZ, castYaw);
                    nextRing += RING_INTERVAL;
                }
                if (nextRing > DISTANCE_END) casting = false;
            }
        }
        // The base tick runs after the volley step on every tick, whether casting or not.
        super.m_8037_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // A new attack is refused while a volley is in progress.
        if (casting) return false;
        // Yaw toward the target is atan2(-dx, dz) in degrees: a target due +Z gives 0, and one due
        // +X gives -90.
        castYaw = (float) Math.toDegrees(Math.atan2(-(target.m_20185_() - golem.m_20185_()),
                target.m_20189_() - golem.m_20189_()));
        // The same yaw goes to m_146922_ and two rotation fields, so the cast direction is set at
        // once.
        golem.m_146922_(castYaw);
        golem.f_20883_ = castYaw;
        golem.f_20885_ = castYaw;
        centerX = golem.m_20185_();
        centerZ = golem.m_20189_();
        castTicks = 0;
        nextRing = DISTANCE_START;
        casting = true;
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
