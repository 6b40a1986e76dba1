/*
 * Decides whether a golem is drawn in its final form. visualFinal reads the golem's form
 * appearance mode and either forces the answer, compares current health with a share of maximum
 * health, or falls back to the caller's actual state. The fallback is used for AUTO, for any
 * unknown mode, and for entities that are not golems. A shared static list of chest predicates is
 * filled through addSecondAppearanceChest. hasSecondAppearanceChest uses it to tell whether the
 * worn chest piece makes the mode matter at all.
 */
package dev.valvalia.modulargolems.content.entity.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * How a golem shows its final form, by its form appearance mode: 0 when it is in its final form,
 * 1 never, 2 always, 3 once its health is down to the given share.
 */
public final class GolemFormAppearance {

	public static final int AUTO = 0, NORMAL = 1, FINAL = 2, BY_HEALTH = 3;

	/** Chest pieces that show a second appearance; each compat area adds its own. */
	private static final List<Predicate<ItemStack>> SECOND_APPEARANCE_CHESTS = new ArrayList<>();

	private GolemFormAppearance() {
	}

	/**
	 * Duplicates are kept, so a predicate registered twice is simply tested twice.
	 */
	public static void addSecondAppearanceChest(Predicate<ItemStack> chest) {
		SECOND_APPEARANCE_CHESTS.add(chest);
	}

	/** Whether the golem wears a chest piece with a second appearance, so that its mode matters. */
	public static boolean hasSecondAppearanceChest(AbstractGolemEntity<?, ?> golem) {
		// Reads the stack currently in the chest slot; any one matching predicate is enough.
		var chest = golem.m_6844_(EquipmentSlot.CHEST);
		return SECOND_APPEARANCE_CHESTS.stream().anyMatch(p -> p.test(chest));
	}

	public static Component modeName(int mode) {
		// The key ends in the raw mode number, so each mode from 0 to 3 needs a translation ending
		// in that digit.
		return Component.m_237115_("modulargolems.form_appearance.mode." + mode);
	}

	/** Whether the entity shows its final form; an entity that is no golem shows it when in it. */
	public static boolean visualFinal(LivingEntity entity, boolean actualFinal, float healthRatio) {
		if (!(entity instanceof AbstractGolemEntity<?, ?> golem)) return actualFinal;
		return switch (golem.getFormAppearance()) {
			case NORMAL -> false;
			case FINAL -> true;
			// Example: with maximum health 100 and a ratio of 0.5, the golem shows its final form
			// at 50 health or below, but not at 50.1.
			case BY_HEALTH -> golem.m_21223_() <= golem.m_21233_() * healthRatio;
			// AUTO, and any mode outside 0 to 3, fall through to the caller's real state.
			default -> actualFinal;
		};
	}

}
