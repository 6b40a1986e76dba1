package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 连云闪(LINE_CLOUD) skill — a staggered line of falling clouds toward the target
 * (see {@link LineCloudAttackGoal}). Cooldown halves per level.
 */
public class LineCloudModifier extends GolemModifier {

    public static final int COOLDOWN = 240;
    public static final int MAX_RANGE = 24;
    public static final int MIN_RANGE = 0;

    // Line geometry: pillars step along the golem-to-target line.
    public static final int CLOUD_COUNT = 11;
    /**
     * With CLOUD_STEP, pillars sit at 1.5 + 1.5 × n blocks, n from 0 to 10.
     */
    public static final double CLOUD_START = 1.5;   // first pillar distance along toward target
    public static final double CLOUD_STEP = 1.5;    // per-pillar advance
    public static final double CLOUD_HEIGHT = 2.0;  // cloud spawns this far above target
    /**
     * Horizontal radius of each strike, compared as a squared distance.
     */
    public static final float CLOUD_RADIUS = 2.0F;
    /**
     * Multiplier on the golem's attack damage per strike.
     */
    public static final float CLOUD_DAMAGE = 0.5F;

    /** Halves the cooldown per level above 1, at least 1 tick. */
    public static int cooldownFor(int level) {
        // Level 1 gives 240, 2 gives 120, 3 gives 60. From level 9 on the shift gives 0, and level
        // 0 shifts by 31 in Java, also 0; both are clamped to 1.
        return Math.max(1, COOLDOWN >> (level - 1));
    }

    public LineCloudModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int level, BiConsumer<Integer, Goal> consumer) {
        consumer.accept(5, new LineCloudAttackGoal(golem, level).withName(getDescriptionId()));
    }

    @Override
    public List<MutableComponent> getDetail(int level) {
        // Gate text uses the phase-two-and-above wording.
        return List.of(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
                LMArmorHelper.phaseTwoAboveGate().m_130940_(ChatFormatting.GREEN));
    }
}
