/*
 * Fires a burst of tornadoes at the golem's current target, 2 shots below level 2 and 4 from level
 * 2 up, spaced 2 apart. BurstRangedGoal drives the timing and target choice and calls fire once
 * per shot. Each shot spawns a tornado through LMProxy, aimed along the horizontal direction to
 * the target.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.SkillSound;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class CycloneAttackGoal extends BurstRangedGoal {

    /** 龙卷数：Lv2 及以上为 4，否则为 2。 */
    private static int cyclonesFor(int lv) {
        return lv >= 2 ? 4 : 2;
    }

    public CycloneAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
        super(240, 0, 20, golem, lv);
        this.useMultiTargetSemantics();
    }

    @Override protected double searchRange() { return 20.0; }
    @Override protected int getBurstCount() { return cyclonesFor(lv); }
    @Override protected int getBurstDelay() { return 2; }
    /** 每发伤害为攻击力的 80%，不随 lv 缩放。 */
    @Override
    protected void fire(LivingEntity target, float lateralSpread) {
        if (golem.m_9236_().f_46443_) return;
        double dx = target.m_20185_() - golem.m_20185_();
        double dz = target.m_20189_() - golem.m_20189_();
        float yaw = (float) (Mth.m_14136_(-dx, dz) * (180F / (float) Math.PI));
        float attack = GolemCombatHelper.getAttackDamage(golem);
        LMProxy.spawnCloudGolemTornado(golem, yaw, attack * 0.8F, 120);
        SkillSound.playChargeOnly(golem, SoundEvents.f_11892_, 3F, 1F);
    }
    @Override protected BackstepHelper backstep() {
        return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
    }
    @Override protected double getLeapRange() { return BackstepHelper.DEFAULT_LEAP_RANGE; }
}
