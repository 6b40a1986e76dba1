/*
 * Lists the slots of a sweep golem's equipment menu. Each slot gets a name, a supplier that reads
 * its container from the golem, a flag and an acceptance test. The hand slots' tests take two
 * arguments and the rest take only the stack. Hand and armor slots defer to isValid for their
 * equipment slot.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.init.data.MGTagGen;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BannerItem;

public abstract class SweepGolemMenuControl<T extends SweepGolemEntity<T, ?>> extends GolemMenuControl<T> {

	public SweepGolemMenuControl(EquipmentsMenu menu, T golem) {
		super(menu, golem);
	}

	@Override
	public void fillMenu() {
		addSlot("right_hand",
				() -> golem.getWrapperOfHand(EquipmentSlot.MAINHAND),
				true, (i, e) -> isValid(EquipmentSlot.MAINHAND, e));
		addSlot("left_hand",
				() -> golem.getWrapperOfHand(EquipmentSlot.OFFHAND),
				true, (i, e) -> isValid(EquipmentSlot.OFFHAND, e));
		addSlot("head",
				() -> golem.getWrapperOfHand(EquipmentSlot.HEAD),
				true, e -> isValid(EquipmentSlot.HEAD, e));
		addSlot("chest",
				() -> golem.getWrapperOfHand(EquipmentSlot.CHEST),
				true, e -> isValid(EquipmentSlot.CHEST, e));
		addSlot("legs",
				() -> golem.getWrapperOfHand(EquipmentSlot.LEGS),
				true, e -> isValid(EquipmentSlot.LEGS, e));
		addSlot("feet",
				() -> golem.getWrapperOfHand(EquipmentSlot.FEET),
				true, e -> isValid(EquipmentSlot.FEET, e));
		// The backup slot accepts any stack that isValid allows in either the main hand or the off
		// hand.
		addSlot("backup",
				golem::getBackupHand,
				true, e -> isValid(EquipmentSlot.MAINHAND, e) || isValid(EquipmentSlot.OFFHAND, e));
		// Both arrow slots accept every stack and pass false where all other slots pass true.
		addSlot("arrow_1", golem::getArrowSlot, false, e -> true);
		addSlot("arrow_2", golem::getArrowSlot2, false, e -> true);
		// Banner and skin pass a trailing 1, which the route slot omits.
		addSlot("banner", golem::getBannerSlot, true,
				e -> e.m_41720_() instanceof BannerItem, 1);
		addSlot("skin", golem::getSkinSlot, true,
				e -> e.m_204117_(MGTagGen.CURIO_SKIN), 1);
		addSlot("route", golem::getRouteSlot, true,
				e -> e.m_204117_(MGTagGen.CURIO_PATH));
	}

}
