/*
 * Shared helpers for golem armor: checks for which boss armor piece a golem wears,
 * health-threshold "final form" tests, tooltip text builders, and facing helpers. A final form is
 * active when the golem wears the chestplate for that set, or when its current health is at or
 * below a fraction of its max health. Storm and Ignis use two thirds, and the other sets use half.
 * The tooltip builders turn 0..1 ratios into whole percents and localized skill and material names
 * into styled components.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.armor;

import dev.valvalia.l2library.base.NamedEntry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.init.data.MGLangData;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CataArmorHelper {

	/**
	 * The default threshold for final forms, and also the value behind halfHealthPercent().
	 */
	public static final float HALF_HEALTH = 0.5f;
	public static final float ANCIENT_LEGS_DAMAGE_BONUS = 0.5f;
	public static final float TWO_THIRDS = 2f / 3f;
	public static final float ONE_THIRD = 1f / 3f;

	/**
	 * The item is cast to Item, so passing any other type throws ClassCastException. The match is
	 * made against the stack currently in that slot.
	 */
	private static boolean has(AbstractGolemEntity<?, ?> golem, EquipmentSlot slot, Object item) {
		return golem.m_6844_(slot).m_150930_((Item) item);
	}

	/**
	 * The comparison is inclusive. With max health 30 and ratio 0.5 the limit is 15, and health 15
	 * counts as below.
	 */
	public static boolean isBelow(AbstractGolemEntity<?, ?> golem, float ratio) {
		return golem.m_21223_() <= golem.m_21233_() * ratio;
	}

	/**
	 * The equipped chestplate short-circuits, so a golem wearing it is in final form even at full
	 * health.
	 */
	public static boolean isFinalForm(AbstractGolemEntity<?, ?> golem, EquipmentSlot slot, Object item, float ratio) {
		if (has(golem, slot, item)) return true;
		return isBelow(golem, ratio);
	}

	/**
	 * Uses HALF_HEALTH as the threshold.
	 */
	public static boolean isFinalForm(AbstractGolemEntity<?, ?> golem, EquipmentSlot slot, Object item) {
		return isFinalForm(golem, slot, item, HALF_HEALTH);
	}

	/**
	 * Each wrapper from here down tests one slot for one registry item, so a piece in the wrong
	 * slot never matches.
	 */
	public static boolean stormHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.STORM_HELMET.get());
	}

	public static boolean ignisChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.IGNIS_CHESTPLATE.get());
	}

	public static boolean ignisLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.IGNIS_SHINGUARD.get());
	}

	public static boolean stormChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.STORM_CHESTPLATE.get());
	}

	public static boolean stormLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.STORM_SHINGUARD.get());
	}

	public static boolean ancientHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.ANCIENT_METAL_HELMET.get());
	}

	public static boolean ancientChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.ANCIENT_METAL_CHESTPLATE.get());
	}

	public static boolean ancientLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.ANCIENT_METAL_SHINGUARD.get());
	}

	/** Damage multiplier applied while wearing the Ancient Metal shinguard. */
	public static float ancientLegsDamageMult(AbstractGolemEntity<?, ?> golem) {
		// This gives 1.5 with the shinguard equipped and 1.0 without it.
		return CataArmorHelper.ancientLegs(golem) ? (1.0f + ANCIENT_LEGS_DAMAGE_BONUS) : 1.0f;
	}

	public static boolean guardianHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.ENDER_GUARDIAN_HELMET.get());
	}

	public static boolean guardianChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.ENDER_GUARDIAN_CHESTPLATE.get());
	}

	public static boolean guardianLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.ENDER_GUARDIAN_SHINGUARD.get());
	}

	public static boolean ignisHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.IGNIS_HELMET.get());
	}

	public static boolean harbingerHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.HARBINGER_HELMET.get());
	}

	public static boolean harbingerChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.HARBINGER_CHESTPLATE.get());
	}

	public static boolean maledictusHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.MALEDICTUS_HELMET.get());
	}

	public static boolean maledictusChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.MALEDICTUS_CHESTPLATE.get());
	}

	public static boolean maledictusLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.MALEDICTUS_SHINGUARD.get());
	}

	public static boolean monstrosityHelmet(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.HEAD, CataCompatRegistry.MONSTROSITY_HELMET.get());
	}

	public static boolean monstrosityChest(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.CHEST, CataCompatRegistry.MONSTROSITY_CHESTPLATE.get());
	}

	public static boolean monstrosityLegs(AbstractGolemEntity<?, ?> golem) {
		return has(golem, EquipmentSlot.LEGS, CataCompatRegistry.MONSTROSITY_SHINGUARD.get());
	}

	/**
	 * Area multiplier while the Storm chestplate is equipped: 1.0 without it, otherwise raised by
	 * {@link MGConfig#COMMON} {@code serpentArmorBonus}.
	 */
	public static double serpentAreaScale(AbstractGolemEntity<?, ?> golem) {
		// For example, a configured bonus of 0.25 gives a scale of 1.25 when the chestplate is
		// worn.
		return CataArmorHelper.stormChest(golem) ? 1.0 + MGConfig.COMMON.serpentArmorBonus.get() : 1.0;
	}

	public static boolean stormFinalForm(AbstractGolemEntity<?, ?> golem) {
		// Uses the two-thirds threshold: with max health 90, health of 60 or less triggers the
		// form.
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.STORM_CHESTPLATE.get(), TWO_THIRDS);
	}

	/**
	 * Storm final form check with a custom health ratio: active with the Storm chestplate equipped
	 * or at or below the given fraction of max health.
	 */
	public static boolean stormFinalFormAt(AbstractGolemEntity<?, ?> golem, float ratio) {
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.STORM_CHESTPLATE.get(), ratio);
	}

	public static boolean ignisFinalForm(AbstractGolemEntity<?, ?> golem) {
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.IGNIS_CHESTPLATE.get(), TWO_THIRDS);
	}

	public static boolean ancientFinalForm(AbstractGolemEntity<?, ?> golem) {
		// The Ancient Metal, Ender Guardian, Maledictus and Harbinger forms all fall back to the
		// half-health default.
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.ANCIENT_METAL_CHESTPLATE.get());
	}

	public static boolean guardianFinalForm(AbstractGolemEntity<?, ?> golem) {
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.ENDER_GUARDIAN_CHESTPLATE.get());
	}

	public static boolean maledictusFinalForm(AbstractGolemEntity<?, ?> golem) {
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.MALEDICTUS_CHESTPLATE.get());
	}

	/**
	 * Ancient Metal's fast-skill bonus, active in final form.
	 */
	public static boolean ancientFastSkill(AbstractGolemEntity<?, ?> golem) {
		return ancientFinalForm(golem);
	}

	/**
	 * Ender Guardian's triple-rune bonus, granted on equipment or below half health via {@link #guardianFinalForm}.
	 */
	public static boolean guardianTripleRune(AbstractGolemEntity<?, ?> golem) {
		return guardianFinalForm(golem);
	}

	/**
	 * Whole-percent display of a 0..1 ratio (e.g. {@code 0.5f} -> {@code 50}).
	 */
	public static int percentOf(float ratio) {
		// Rounds to the nearest whole percent: TWO_THIRDS gives 67 and ONE_THIRD gives 33.
		return Math.round(ratio * 100f);
	}

	public static int halfHealthPercent() {
		return percentOf(HALF_HEALTH);
	}

	public static Component healthPct(float ratio) {
		// For example, healthPct(TWO_THIRDS) yields the text "67%" styled with
		// ChatFormatting.AQUA.
		return Component.m_237113_(percentOf(ratio) + "%").m_130940_(ChatFormatting.AQUA);
	}

	public static Component number(Object value) {
		return Component.m_237113_(String.valueOf(value)).m_130940_(ChatFormatting.AQUA);
	}

	public static Component materialName(String materialId) {
		// The key is the fixed prefix plus the id, so "ancient_metal" gives
		// "golem_material.cataclysm.ancient_metal".
		return Component.m_237115_("golem_material.cataclysm." + materialId);
	}

	/** Localized name for a skill entry, from its description id. */
	public static Component skillName(NamedEntry<?> entry) {
		return Component.m_237115_(entry.getDescriptionId());
	}

	/**
	 * Builds a skill damage boost tooltip line from a fractional bonus (0.6 -> {@code 60%}).
	 */
	public static MutableComponent damageLine(double percent, Component skill) {
		// Math.round on a double returns a long, and the percent text is built from that whole
		// number. The same language entry backs the legs line in AncientMetalArmorItem.
		return MGLangData.SKILL_DAMAGE_BOOST.get(Math.round(percent * 100) + "%", skill);
	}

	public static boolean harbingerFinalForm(AbstractGolemEntity<?, ?> golem) {
		return isFinalForm(golem, EquipmentSlot.CHEST, CataCompatRegistry.HARBINGER_CHESTPLATE.get());
	}

	/** Slash-joins localized skill names for a tooltip effect line. */
	@SafeVarargs
	public static Component skillList(NamedEntry<?>... mods) {
		// Starts empty and puts "/" before every entry except the first, so two skills read "A/B".
		// With no arguments the result stays empty.
		var res = Component.m_237119_();
		for (int i = 0; i < mods.length; i++) {
			if (i > 0) res.m_130946_("/");
			res.m_7220_(skillName(mods[i]));
		}
		return res;
	}

	/**
	 * Yaw in degrees that makes the golem face the target. Falls back to the golem's body yaw when
	 * there is no target or the target is directly above or below.
	 */
	public static float yawToTarget(AbstractGolemEntity<?, ?> golem, @Nullable LivingEntity target) {
		if (target == null) return golem.f_20883_;
		double dx = target.m_20185_() - golem.m_20185_();
		double dz = target.m_20189_() - golem.m_20189_();
		// A squared horizontal distance under 1.0E-4 means the target is within 0.01 blocks
		// sideways, where the direction is too unstable to use.
		if (dx * dx + dz * dz < 1.0E-4) return golem.f_20883_;
		// The horizontal offsets are negated in dx and passed as (-dx, dz), and the angle is
		// converted from radians to degrees by multiplying by 180/π.
		return (float) (Mth.m_14136_(-dx, dz) * (180.0 / Math.PI));
	}

	/**
	 * Whether the stack is the Ignis chestplate.
	 */
	public static boolean isSecondAppearanceChest(ItemStack stack) {
		return stack.m_150930_(CataCompatRegistry.IGNIS_CHESTPLATE.get());
	}

	/**
	 * Snaps the golem's yaw, body rotation and head rotation to a fixed facing at once.
	 */
	public static void faceYaw(AbstractGolemEntity<?, ?> golem, float yaw) {
		// All three rotations are set together so that no part of the golem keeps its old facing
		// after the snap.
		golem.m_146922_(yaw);  // yRot
		golem.f_20883_ = yaw;  // yBodyRot
		golem.f_20885_ = yaw;  // yHeadRot
	}

}
