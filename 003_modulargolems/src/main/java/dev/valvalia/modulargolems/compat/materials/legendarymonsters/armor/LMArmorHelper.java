package dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor;

import dev.valvalia.l2library.base.NamedEntry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.init.data.MGLangData;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Shared toggle/phase predicates and shared lang helpers used across this package. */
public class LMArmorHelper {

	// Health ratios below which the later armor phases apply.
	public static final float PHASE_TWO = 0.65F;
	/**
	 * This is lower than PHASE_TWO, so by health alone phase three implies phase two.
	 */
	public static final float PHASE_THREE = 0.30F; // Obliterator specific

	/** Shinguard multiplicative damage bonus (×1.5). */
	public static final float LEGS_DAMAGE_BONUS = 0.5F;
	/** Helmet multiplicative damage bonus (×1.5). */
	public static final float HEAD_DAMAGE_BONUS = 0.5F;

	public static boolean obliteratorHelmet(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.HEAD, LMCompatRegistry.OBLITERATOR_HELMET.get());
	}

	public static boolean obliteratorLegs(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.LEGS, LMCompatRegistry.OBLITERATOR_SHINGUARD.get());
	}

	public static boolean cloudHelmet(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.HEAD, LMCompatRegistry.CLOUD_HELMET.get());
	}

	public static boolean cloudChest(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.CHEST, LMCompatRegistry.CLOUD_CHESTPLATE.get());
	}

	public static boolean cloudLegs(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.LEGS, LMCompatRegistry.CLOUD_SHINGUARD.get());
	}

	public static boolean paladinHelmet(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.HEAD, LMCompatRegistry.PALADIN_HELMET.get());
	}

	public static boolean paladinLegs(AbstractGolemEntity<?, ?> g) {
		return has(g, EquipmentSlot.LEGS, LMCompatRegistry.PALADIN_SHINGUARD.get());
	}

	/** Shinguard ×1.5 multiplicative damage if {@code legs} is worn, else 1. */
	public static float legsMult(AbstractGolemEntity<?, ?> g, Object legs) {
		// A worn item gives 1 + 0.5 = 1.5.
		return has(g, EquipmentSlot.LEGS, legs) ? 1 + LEGS_DAMAGE_BONUS : 1;
	}

	/** Cloud helmet ×1.5 damage when worn, else 1. */
	public static float cloudHelmetMult(AbstractGolemEntity<?, ?> g) {
		return cloudHelmet(g) ? 1 + HEAD_DAMAGE_BONUS : 1;
	}

	/** Translated name of a skill mod, using the {@link NamedEntry}'s description id. */
	public static Component skillName(NamedEntry<?> e) {
		return Component.m_237115_(e.getDescriptionId());
	}

	/** "A/B/C" — each part translated, joined with "/". */
	public static Component skillList(NamedEntry<?>... mods) {
		var res = Component.m_237119_();
		for (int i = 0; i < mods.length; i++) {
			// The separator goes only between names. Calling with no mods gives an empty
			// component.
			if (i > 0) res.m_130946_("/");
			res.m_7220_(skillName(mods[i]));
		}
		return res;
	}

	private static boolean has(AbstractGolemEntity<?, ?> g, EquipmentSlot slot, Object item) {
		// Each argument must be an Item; any other object throws ClassCastException here.
		return g.m_6844_(slot).m_150930_((Item) item);
	}

	/** Whether the golem currently wears the given chestpiece item. */
	public static boolean hasChest(AbstractGolemEntity<?, ?> g, Object chest) {
		return has(g, EquipmentSlot.CHEST, chest);
	}

	/** Current HP is below {@code ratio} of max. */
	public static boolean isBelow(AbstractGolemEntity<?, ?> g, float ratio) {
		// The comparison is strict: with 100 max HP and a 0.65 ratio, 65 HP is not below, but 64.9
		// is.
		return g.m_21223_() < g.m_21233_() * ratio;
	}

	/**
	 * "Final-form OR below ratio": the given item is worn in the slot
	 * OR the golem's health is below the threshold.
	 */
	public static boolean isFinalForm(AbstractGolemEntity<?, ?> g, EquipmentSlot slot, Object finalChest, float ratio) {
		// Wearing the item short-circuits the health check, so the phase holds at full health.
		if (has(g, slot, finalChest)) return true;
		return isBelow(g, ratio);
	}

	/** {@link #isFinalForm} at PHASE_TWO. */
	public static boolean isFinalForm(AbstractGolemEntity<?, ?> g, EquipmentSlot slot, Object finalChest) {
		return isFinalForm(g, slot, finalChest, PHASE_TWO);
	}

	// Thin per-armor aliases so call sites read naturally; Paladin is plain PHASE_TWO.

	public static boolean paladinFinalForm(AbstractGolemEntity<?, ?> g) {
		return isFinalForm(g, EquipmentSlot.CHEST, LMCompatRegistry.PALADIN_CHESTPLATE.get());
	}

	public static boolean cloudFinalForm(AbstractGolemEntity<?, ?> g) {
		return isFinalForm(g, EquipmentSlot.CHEST, LMCompatRegistry.CLOUD_CHESTPLATE.get());
	}

	/** Cloud first-phase skill: Cloud chestplate worn OR health not below PHASE_TWO. */
	public static boolean cloudFirstPhaseSkill(AbstractGolemEntity<?, ?> g) {
		// This is not the negation of cloudFinalForm. With the chestplate worn, both are true at
		// once.
		return hasChest(g, LMCompatRegistry.CLOUD_CHESTPLATE.get()) || !isBelow(g, PHASE_TWO);
	}

	/** Obliterator phase two: Obliterator chestplate worn OR health below PHASE_TWO. */
	public static boolean obliteratorPhaseTwo(AbstractGolemEntity<?, ?> g) {
		return isFinalForm(g, EquipmentSlot.CHEST, LMCompatRegistry.OBLITERATOR_CHESTPLATE.get(), PHASE_TWO);
	}

	/** Obliterator phase three: Obliterator chestplate worn OR health below PHASE_THREE. */
	public static boolean obliteratorPhaseThree(AbstractGolemEntity<?, ?> g) {
		// With the chestplate worn, this is true at any health, just like phase two.
		return isFinalForm(g, EquipmentSlot.CHEST, LMCompatRegistry.OBLITERATOR_CHESTPLATE.get(), PHASE_THREE);
	}

	/** Percentage text such as "65%", colored aqua. */
	public static MutableComponent pct(float ratio) {
		// 0.65 gives "65%". Rounding turns the float product 0.30 * 100 (30.000002) into 30.
		return Component.m_237113_(Math.round(ratio * 100) + "%").m_130940_(ChatFormatting.AQUA);
	}

	public static MutableComponent phaseTwoPct() {
		return pct(PHASE_TWO);
	}

	/** The shared 65% threshold clauses. */
	public static MutableComponent phaseTwoGate() {
		return MGLangData.SKILL_HEALTH_GATE.get(pct(PHASE_TWO));
	}

	public static MutableComponent phaseTwoAboveGate() {
		return MGLangData.SKILL_HEALTH_GATE_ABOVE.get(pct(PHASE_TWO));
	}

	/** The 30% threshold clause. */
	public static MutableComponent phaseThreeGate() {
		return MGLangData.SKILL_HEALTH_GATE.get(pct(PHASE_THREE));
	}

	/** Translated material name. */
	public static Component materialName(String mat) {
		// The mat argument is appended to this fixed key prefix.
		return Component.m_237115_("golem_material.legendary_monsters." + mat);
	}

	/** Whether the stack is the Cloud or Paladin chestplate. */
	public static boolean isSecondAppearanceChest(ItemStack chest) {
		return chest.m_150930_(LMCompatRegistry.CLOUD_CHESTPLATE.get())
				|| chest.m_150930_(LMCompatRegistry.PALADIN_CHESTPLATE.get());
	}
}
