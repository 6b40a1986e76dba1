/*
 * Golem modifier for a stomp skill that throws waves. It registers the stomp attack goal and
 * builds a two-line tooltip. While the golem wears the Cloud chest armor, it steers the golem's
 * own electricity waves on each server AI step. On the client, handleEvent answers the stomp event
 * byte by drawing dust, a growing ring and smash particles on the floor under the golem. The
 * public constants hold the skill's timing, wave counts and damage values.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorEffects;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.miauczel.legendary_monsters.Particle.custom.Circle;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ElectricityEntity;
import net.miauczel.legendary_monsters.util.ParticleUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 风驰波斩(Fierce Wave Stomp) skill — stomps that throw waves, gated on phase 2.
 * With Cloud chest armor, owned {@link ElectricityEntity} waves are steered each AI step.
 */
public class FierceWaveStompModifier extends GolemModifier {

    public static final int COOLDOWN = 200;
    public static final int MAX_RANGE = 12;
    public static final int MIN_RANGE = 0;

    // waves: first stomp throws WAVES_1, second WAVES_2
    public static final int STOMP_1_TICK = 25;
    public static final int WAVES_1 = 7;
    public static final float STEP_1 = 30.0F;
    public static final int STOMP_2_TICK = 41;
    public static final int WAVES_2 = 9;
    public static final float STEP_2 = 20.0F;
    public static final double Y_OFFSET_2 = 0.15;
    public static final float WAVE_DAMAGE = 7.0F;
    public static final float WAVE_LIFE = 45.0F;

    /**
     * Evaluates to 25 + 17 + 14 = 56. The 25 is a literal equal to STOMP_1_TICK, and the middle
     * term grows by 2 for each wave added to WAVES_2.
     */
    public static final int TOTAL_TICKS = 25 + (2 * WAVES_2 - 1) + 14;

    // Client stomp particle event
    public static final byte EVENT_STOMP = 90;

    public FierceWaveStompModifier(StatFilterType type, int maxLevel) {
        super(type, maxLevel);
    }

    @Override
    public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int level, BiConsumer<Integer, Goal> consumer) {
        // Adds the attack goal at priority 5, named after this modifier's description key.
        consumer.accept(5, new FierceWaveStompAttackGoal(golem, level).withName(getDescriptionId()));
    }

    @Override
    public List<MutableComponent> getDetail(int level) {
        // Builds two tooltip lines: the description with its argument filled by an aqua "2", then
        // the shared phase-two gate line.
        return List.of(Component.m_237110_(getDescriptionId() + ".desc",
                        Component.m_237113_("2").m_130940_(ChatFormatting.AQUA)).m_130940_(ChatFormatting.GREEN),
                LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Server: with Cloud chest armor, steers the {@link ElectricityEntity} waves owned by this golem.
     */
    @Override
    public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
        // Steering runs only on the server, and the next check limits it to golems wearing the
        // Cloud chest piece.
        if (golem.m_9236_().m_5776_()) return;
        if (!LMArmorHelper.cloudChest(golem)) return;
        // The predicate keeps only waves whose owner is this same golem instance, so waves from
        // other golems or monsters are left alone.
        LMArmorEffects.steerWaves(golem, ElectricityEntity.class, e -> e.m_19749_() == golem);
    }

    /** Client: block-dust ring, a growing circle and smash particles at the stomp point. */
    @Override
    public void handleEvent(AbstractGolemEntity<?, ?> golem, int level, byte event) {
        // Ignores every event byte except EVENT_STOMP, and the next check skips the server.
        if (event != EVENT_STOMP) return;
        if (!golem.m_9236_().f_46443_) return;
        // Searches up to 8 blocks for the floor below the golem; if none is found, the particles
        // are centred on the golem itself.
        Vec3 at = EarthquakeHelper.findFloor(golem.m_9236_(), golem.m_20182_(), 8);
        if (at == null) at = golem.m_20182_();
        double X = at.f_82479_;
        double Y = at.f_82480_;
        double Z = at.f_82481_;
        // Samples the block half a block under the floor point, so the dust uses the texture of
        // the ground that was struck.
        BlockState bs = golem.m_9236_().m_8055_(BlockPos.m_274561_(X, Y - 0.5, Z));
        var dust = new BlockParticleOption(ParticleTypes.f_123794_, bs);
        // The integer i goes to cos and sin as radians, so the 360 points all lie on a one-block
        // circle, each drifting outward at 0.25 along its own offset.
        for (int i = 0; i < 360; i++) {
            golem.m_9236_().m_7106_(dust, X + Math.cos(i), Y, Z + Math.sin(i),
                    Math.cos(i) * 0.25, 0, Math.sin(i) * 0.25);
        }
        // One growing ring particle, raised 0.1 so it sits just above the surface.
        golem.m_9236_().m_7106_(new Circle.RingData(0, (float) (Math.PI / 2), 30, 1, 1, 1, 1, 20, false,
                Circle.EnumRingBehavior.GROW), X, Y + 0.1, Z, 0, 0, 0);
        ParticleUtils.controlledSmashParticles(golem, 2.0F, 0, 0, 0.5F, 1.0F);
    }
}
