/*
 * Golem modifier holding the beam's tuning constants and the helpers that AtomicBreathAttackGoal
 * calls for cooldown, damage, radius, knockback, beam geometry and line of sight. It registers
 * that goal at priority 5, updates the beam sound on each client tick, and builds a tooltip naming
 * the irradiated effect with its level and duration. Beam geometry runs from the golem's beam
 * origin along its look vector for up to MAX_RANGE blocks, stopping at the first block collider.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.modifier;

import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;

import dev.valvalia.modulargolems.compat.materials.alexscaves.ACCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.alexscaves.client.AtomicBeamSound;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.entity.impl.GolemBeamSource;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.util.RomanNumerals;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AtomicBreathModifier extends GolemModifier {
    /**
     * STEP is the offset of the first damage sample from the beam origin and WALK_STEP the spacing
     * between samples, so samples fall at 7.5, 12.5, 17.5 and so on.
     */
    public static final float STEP = 7.5F, WALK_STEP = 5F;
    public static final int DAMAGE_INTERVAL = 3;
    public static final float END_RADIUS = 6;

    public static final int IRRADIATED_DURATION = 6000, IRRADIATED_AMPLIFIER = 2;

    public static final int COOLDOWN = 400;
    public static final int MIN_RANGE = 0, MAX_RANGE = 100;

    public static final double DAMAGE = 20d;
    public static final double RADIUS = 6d;
    public static final double FORCE = 1d;

    public static final int DURATION = 200;

    /**
     * The level is ignored, so every level deals the same 20 damage per sample hit.
     */
    public static double damage(int lv) {
        return DAMAGE;
    }

    public static int cooldownFor(AbstractGolemEntity<?, ?> golem) {
        // With the EFF_ATOMIC effect the wait is DURATION, 200 ticks, the same as the beam's own
        // length; otherwise it is 400; the max with 1 keeps the wait at least one tick.
        return golem.m_21023_(ACCompatRegistry.EFF_ATOMIC.get())
                ? Math.max(1, DURATION)
                : COOLDOWN;
    }

    public static double radius() {
        return RADIUS;
    }

    public static double range() {
        return MAX_RANGE;
    }

    public static double force() {
        return FORCE;
    }

    public static Vec3 shootFrom(AbstractGolemEntity<?, ?> golem) {
        return golem.getBeamOrigin();
    }

    public static Vec3 beamEnd(AbstractGolemEntity<?, ?> golem) {
        Vec3 from = shootFrom(golem);
        // The look vector is normalized before scaling, so the unclipped end is exactly 100 blocks
        // from the origin.
        Vec3 to = from.m_82549_(GolemBeamSource.lookVector(golem, 0f).m_82541_().m_82490_(range()));
        // Block colliders stop the ray and fluids are ignored; the hit location becomes the beam
        // end, or the full 100-block point when nothing is hit.
        return golem.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, golem)).m_82450_();
    }

    public static boolean canSee(AbstractGolemEntity<?, ?> golem, Vec3 center, Vec3 target) {
        if (golem.hasFlag(GolemFlags.SEE_THROUGH)) return true;
        // Without the SEE_THROUGH flag, a target is visible only when the ray from the sample
        // center reaches it without hitting a block collider.
        return golem.m_9236_().m_45547_(new ClipContext(center, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, golem)).m_6662_() == HitResult.Type.MISS;
    }

    public AtomicBreathModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
        addGoal.accept(5, new AtomicBreathAttackGoal(entity, lv).withName(getDescriptionId()));
    }

    @Override
    public void onClientTick(AbstractGolemEntity<?, ?> golem, int level) {
        AtomicBeamSound.update(golem);
    }

    @Override
    public List<MutableComponent> getDetail(int lv) {
        var val = Component.m_237115_(ACEffectRegistry.IRRADIATED.get().m_19481_());
        // The amplifier is shown one higher than stored, so IRRADIATED_AMPLIFIER 2 gives
        // RomanNumerals.of(3).
        val = Component.m_237110_("potion.withAmplifier", val, Component.m_237113_(RomanNumerals.of(IRRADIATED_AMPLIFIER + 1)));
        val = Component.m_237110_("potion.withDuration", val, Component.m_237113_(StringUtil.m_14404_(IRRADIATED_DURATION)));
        val = val.m_130940_(ChatFormatting.RED);
        return List.of(Component.m_237110_(getDescriptionId() + ".desc", val).m_130940_(ChatFormatting.GREEN));
    }
}
