/*
 * Defines a golem modifier that attaches a lightning storm attack goal and keeps that attack's
 * tuning values as public constants. Registering the modifier adds the goal. Each attack the golem
 * makes is handed to the serpent branch of ScyllaInvulnerabilityBypass. The tooltip shows the
 * serpent counts at two health thresholds, then the health gate the skill needs.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGLangData;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/** Final Scylla attack: a lightning storm cast by the attack goal. */
public class ScyllaLightningStormModifier extends GolemModifier {

	public static final int COOLDOWN = 200;

	public static final int MAX_RANGE = 30;
	public static final int MIN_RANGE = 0;

	public static final int CLOUD_TICKS = 60;

	public static final int SPEAR_TICKS = 30;
	public static final float SERPENT_SPREAD_1 = 8F;
	public static final float SERPENT_SPREAD_2 = 12F;

	public static final int SERPENT_RING_TICK = 30;
	public static final int SERPENT_ROAR_GAP = 3;
	public static final int SERPENT_ROAR_COUNT = 3;
	/**
	 * getDetail shows this count beside the two-thirds health threshold and shows it doubled, 2 *
	 * 2 = 4, beside the one-third threshold.
	 */
	public static final int SERPENT_PAIR = 2;
	public static final int SERPENT_ORB_END = 40;

	public static final double STORM_KNOCKBACK = 0.7;
	public static final double STORM_KNOCKBACK_RADIUS = 5.5;
	public static final double STORM_KNOCKBACK_MIN_DIST = 1;

	public ScyllaLightningStormModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> register) {
		// Registered at priority 5 with the modifier level, and named by this modifier's
		// description id so it can be identified among the golem's goals.
		register.accept(5, new ScyllaLightningStormAttackGoal(golem, lv).withName(getDescriptionId()));
	}

	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> golem, LivingAttackEvent event, int level) {
		// Only the serpent branch of the bypass is used here, and the modifier level is not passed
		// on.
		ScyllaInvulnerabilityBypass.onSerpentAttack(golem, event);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// Builds two green lines. The first is the description with four arguments in order:
		// two-thirds health, 2 serpents, one-third health, 4 serpents. The second is the shared
		// health-gate line at two thirds.
		return List.of(
				Component.m_237110_(getDescriptionId() + ".desc",
						CataArmorHelper.healthPct(CataArmorHelper.TWO_THIRDS), CataArmorHelper.number(SERPENT_PAIR),
						CataArmorHelper.healthPct(CataArmorHelper.ONE_THIRD), CataArmorHelper.number(SERPENT_PAIR * 2)
				).m_130940_(ChatFormatting.GREEN),
				MGLangData.SKILL_HEALTH_GATE.get(CataArmorHelper.healthPct(CataArmorHelper.TWO_THIRDS))
						.m_130940_(ChatFormatting.GREEN)
		);
	}
}
