package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Void Rune (from the Ender Guardian). Adds the void rune attack goal, whose cooldown halves
 * per modifier lv. With the Guardian's helmet worn, void rune hits ignore invulnerability frames.
 */
public class EnderGuardianVoidRuneModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	/**
	 * SEARCH_RANGE grows the golem's box by 15 blocks on every side when collecting row targets.
	 */
	public static final int MIN_RANGE = 0, MAX_RANGE = 15, SEARCH_RANGE = 15;
	public static final int ROWS = 3;
	public static final int TRIPLE_EXTRA = 2;       // 3 runes total → 2 extra volleys
	public static final float SIDE_ANGLE = 0.4f;    // offset for rows beyond the found enemies
	private static final ResourceLocation VOID_RUNE = new ResourceLocation("cataclysm", "void_rune");

	/** Attack cooldown, halved per lv. */
	public static int cooldownFor(int lv) {
		// Example: lv 1 gives 200, lv 2 gives 100, lv 4 gives 25. From lv 9 the shift yields 0 and
		// the floor of 1 applies.
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

	public EnderGuardianVoidRuneModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new EnderGuardianVoidRuneAttackGoal(entity, lv).withName(this.getDescriptionId()));
	}

	/**
	 * clears the target's invulnerability frames when hit by a void rune while the Guardian's helmet is worn
	 */
	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		// The helmet check comes first, so without the helmet the damage source is never
		// inspected.
		if (!CataArmorHelper.guardianHelmet(entity)) return;
		if (!isVoidRune(event.getSource())) return;
		event.getEntity().f_19802_ = 0;
	}

	private static boolean isVoidRune(DamageSource source) {
		// Only the direct entity is checked. A source with no direct entity never counts as a void
		// rune.
		Entity direct = source.m_7640_();
		if (direct == null) return false;
		return VOID_RUNE.equals(ForgeRegistries.ENTITY_TYPES.getKey(direct.m_6095_()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The tooltip's numbers are fixed: HALF_HEALTH and ROWS. They do not change with
		// level.
		return List.of(Component.m_237110_(this.getDescriptionId() + ".desc",
				CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH), CataArmorHelper.number(ROWS)).m_130940_(ChatFormatting.GREEN));
	}

}
