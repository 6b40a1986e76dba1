/*
 * Runs a two-stomp wave attack while the golem is grounded and the cloud final-form check passes.
 * performAttack locks a facing and starts a cast, and m_8037_ then counts ticks, firing the first
 * stomp at tick 25 and the second at tick 41. The cast ends at tick 56. While casting, the goal
 * stays active and refuses new attacks, and losing the target or removing the golem cancels the
 * cast.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.SkillSound;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class FierceWaveStompAttackGoal extends BaseRangedAttackGoal {

    private static final int PRE_H1 = 25;
    private static final int PRE_H2 = 16;
    private static final int TAIL = 15;
    /**
     * TRIGGER is 25 + 16 = 41, the tick of the second stomp, and END is 41 + 15 = 56, when casting
     * stops.
     */
    private static final int TRIGGER = PRE_H1 + PRE_H2;
    private static final int END = TRIGGER + TAIL;

    private boolean casting;
    private int castTicks;
    private float castYaw;

    public FierceWaveStompAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(FierceWaveStompModifier.COOLDOWN,
                FierceWaveStompModifier.MIN_RANGE, FierceWaveStompModifier.MAX_RANGE, golem, lv);
    }

    @Override
    public boolean m_8036_() {
        return LMArmorHelper.cloudFinalForm(golem)
                && golem.m_20096_() && super.m_8036_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.casting = false;
        this.castTicks = 0;
    }

    @Override
    public boolean m_8045_() {
        // An active cast holds the goal even when the base checks for range or cooldown would end
        // it.
        return this.casting || super.m_8045_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.casting = false;
    }

    @Override
    public boolean m_183429_() {
        // Updating every tick keeps castTicks matched to game ticks, so the stomps land exactly at
        // ticks 25 and 41.
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.casting) {
            LivingEntity target = golem.m_5448_();
            if (target == null || golem.m_213877_()) {
                this.casting = false;
            } else {
                this.castTicks++;
                if (this.castTicks == PRE_H1) stomp(FierceWaveStompModifier.WAVES_1, FierceWaveStompModifier.STEP_1, -1);
                if (this.castTicks == TRIGGER) stomp(FierceWaveStompModifier.WAVES_2, FierceWaveStompModifier.STEP_2, FierceWaveStompModifier.Y_OFFSET_2);
                if (this.castTicks >= END) this.casting = false;
            }
        }
        // The cast counter advances before the base tick, which may call performAttack; that call
        // returns false mid-cast.
        super.m_8037_();
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        if (this.casting) return false;
        float yaw = (float) (Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()),
                target.m_20189_() - golem.m_20189_()) * (180F / (float) Math.PI));
        // The yaw is stored so that both stomps use the direction toward the target at the moment
        // the cast began, even if the target moves. Body and head are turned to match.
        this.castYaw = yaw;
        golem.m_146922_(yaw);
        golem.f_20883_ = yaw;
        golem.f_20885_ = yaw;
        this.castTicks = 0;
        this.casting = true;
        return true;
    }

    /**
     * Runs only on the server. Each stomp plays the quake sound, spawns waves centred on the
     * golem's current X and Z, and broadcasts EVENT_STOMP as an entity event. The first stomp
     * passes -1 as the Y offset ratio and the second passes Y_OFFSET_2.
     */
    private void stomp(int waves, float angleStep, double yOffsetRatio) {
        if (golem.m_9236_().f_46443_) return;
        SkillSound.playQuakeOnly(golem, SoundEvents.f_11892_, 3F, 1F);
        LMProxy.spawnCloudGolemWaves(golem, waves, angleStep, FierceWaveStompModifier.WAVE_DAMAGE, FierceWaveStompModifier.WAVE_LIFE,
                yOffsetRatio, golem.m_20185_(), golem.m_20189_(), castYaw);
        golem.m_9236_().m_7605_(golem, FierceWaveStompModifier.EVENT_STOMP);
    }
    @Override protected BackstepHelper backstep() {
        return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
    }
    @Override protected double getLeapRange() { return BackstepHelper.DEFAULT_LEAP_RANGE; }
}
