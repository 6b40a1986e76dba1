/*
 * Binds the rolling slash to a golem. It registers PaladinRollSlashAttackGoal for AI use. For a
 * charge run through ChargeHelper, performCharge stores a cast yaw and a zeroed tick counter in
 * the golem's persistent data, and tickCharge advances that counter to place pillars and two
 * slashes at the same tick counts the goal uses. onDamaged scales incoming damage while the goal's
 * KEY_ACTIVE flag is set.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Rolling Slash: a spinning charge that drops pillars along the way and fires two slashes.
 * When ridden, the pillars and slashes are driven from the charge tick instead of the goal.
 */
public class PaladinRollSlashModifier extends GolemModifier implements ChargeHelper.Modifier {

    /**
     * Returned for every level.
     */
    public static final int COOLDOWN = 200; // 10s
    /**
     * The goal reads these bounds for its target search and for canUseCharge.
     */
    public static final int MAX_RANGE = 16;
    public static final int MIN_RANGE = 0;
    /** Body rotation speed while rolling, degrees per tick. */
    public static final float SPIN_SPEED = 40f;
    /** Ticks into the roll at which the slashes fire. */
    private static final int SLASH1_TICK = 10;
    /**
     * These match the goal's constants of the same names; changing only one set makes ridden and
     * AI rolls time differently.
     */
    private static final int SLASH2_TICK = 24;
    /** Ticks between pillars while rolling. */
    private static final int PILLAR_INTERVAL = 3;

    /**
     * Persistent-data keys for the ridden roll's tick count and cast yaw; performCharge writes
     * them and tickCharge reads them.
     */
    private static final String KEY_TICK = "paladinRollRiddenTicks";
    private static final String KEY_CAST = "paladinRollRiddenYaw";

    public PaladinRollSlashModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
        return COOLDOWN;
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
        // Registered at priority 1.
        addGoal.accept(1, new PaladinRollSlashAttackGoal(entity, lv, this));
    }

    @Override
    public void performCharge(ChargeHelper.Instance ins) {
        var golem = ins.owner();
        LMProxy.paladinRollStart(golem);
        // Flattened look vector. If it is nearly zero (below 1e-8), the direction falls back to +Z
        // so the particle direction can be normalized.
        Vec3 look = golem.m_20154_();
        Vec3 dir = new Vec3(look.f_82479_, 0, look.f_82481_);
        if (dir.m_82556_() < 1e-8) dir = new Vec3(0, 0, 1);
        ChargeHelper.spawnChargeParticles(golem, dir.m_82541_(), ParticleTypes.f_123746_);
        // The yaw uses the raw look x and z rather than the fallback, with the same formula as the
        // goal's castYaw.
        float castYaw = (float) (Mth.m_14136_(-look.f_82479_, look.f_82481_) * 57.295776F);
        golem.getPersistentData().m_128350_(KEY_CAST, castYaw);
        // The counter restarts at 0. tickCharge increments before use, so the first tick counts as
        // 1.
        golem.getPersistentData().m_128405_(KEY_TICK, 0);
    }

    @Override
    public void tickCharge(ChargeHelper.Instance ins) {
        var golem = ins.owner();
        // Skipped when the level's m_5776_ is true, so the counter and the effects advance on one
        // side only.
        if (golem.m_9236_().m_5776_()) return;
        int t = golem.getPersistentData().m_128451_(KEY_TICK) + 1;
        golem.getPersistentData().m_128405_(KEY_TICK, t);
        float castYaw = golem.getPersistentData().m_128457_(KEY_CAST);

        if (t % PILLAR_INTERVAL == 0) {
            LMProxy.paladinRollPillar(golem, ins.lv(), castYaw);
        }
        // Exact equality, so each slash fires once, at ticks 10 and 24.
        if (t == SLASH1_TICK || t == SLASH2_TICK) {
            LMProxy.paladinRollSlash(golem, ins.lv());
        }
    }

    @Override
    public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
        // Tests the goal's transient flag and multiplies the amount by CHARGE_DAMAGE_MULT.
        if (PaladinRollSlashAttackGoal.isCharging(entity))
            event.setAmount(event.getAmount() * ChargeHelper.CHARGE_DAMAGE_MULT);
    }

    @Override
    public List<MutableComponent> getDetail(int v) {
        // The description is filled with ChargeHelper.chargeReduction().
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", ChargeHelper.chargeReduction())
                .m_130940_(ChatFormatting.GREEN));
    }

}
