/*
 * A golem modifier that adds the homing missile goal at priority 5. When this golem hits with
 * missile, wither missile or howitzer damage and the harbinger chest check passes, it clears the
 * target's invulnerability timer so follow-up projectiles can land at once. getDetail returns a
 * single green line with the half-health percentage.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class HarbingerHomingMissileModifier extends GolemModifier {

	public static final int COOLDOWN = 100;
	/**
	 * The most targets the homing goal collects for one volley.
	 */
	public static final int SHOT_COUNT = 3;
	/**
	 * The homing goal uses MAX_RANGE both as its attack range and as the radius for collecting
	 * extra targets.
	 */
	public static final int MAX_RANGE = 35, MIN_RANGE = 0;

	public HarbingerHomingMissileModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new HarbingerHomingMissileAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	/**
	 * True if the source matches any of the three projectile kinds.
	 */
	private static boolean isBoosted(DamageSource source) {
		return GolemCataProxy.isMissile(source) || GolemCataProxy.isWitherMissile(source) || GolemCataProxy.isHowitzer(source);
	}

	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		// Any other damage type, or a missing chest piece, leaves the target's invulnerability
		// frames alone.
		if (!isBoosted(event.getSource())) return;
		if (!CataArmorHelper.harbingerChest(entity)) return;
		event.getEntity().f_19802_ = 0;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH))
				.m_130940_(ChatFormatting.GREEN));
	}

}
