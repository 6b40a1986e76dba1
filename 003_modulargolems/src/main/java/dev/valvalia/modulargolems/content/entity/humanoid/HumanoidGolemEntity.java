/*
 * Adds a WeaponUseGoal at priority 1 to the goal selector as soon as the golem is built. It
 * reports ranged mode whenever that goal is among the running goals. Its menu is the shared
 * SweepGolemMenuControl, unchanged. triggerReassess exposes the inherited reassess to outside
 * callers.
 */
package dev.valvalia.modulargolems.content.entity.humanoid;

import dev.valvalia.mob_weapon_api.api.ai.WeaponUseGoal;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.SweepGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.SweepGolemMenuControl;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The humanoid golem: it wields the weapon in its hand the way the mob weapon API drives it, with
 * its arrows taken from its inventory.
 */
public class HumanoidGolemEntity extends SweepGolemEntity<HumanoidGolemEntity, HumanoidGolemPartType> {

	private final WeaponUseGoal weaponGoal;

	public HumanoidGolemEntity(EntityType<HumanoidGolemEntity> type, Level level) {
		super(type, level);
		weaponGoal = new WeaponUseGoal(this);
		f_21345_.m_25352_(1, weaponGoal);
	}

	/** In ranged mode while it fights with its weapon rather than in melee. */
	@Override
	public boolean isInRangedMode() {
		// Running goals are compared by identity, so only this golem's own goal instance counts.
		return f_21345_.m_25386_().anyMatch(w -> w.m_26015_() == weaponGoal);
	}

	@Override
	public GolemMenuControl<?> createMenuControl(EquipmentsMenu menu) {
		return new SweepGolemMenuControl<>(menu, this) {
		};
	}

	/** Works its stats and skills out again once its equipment changed. */
	public void triggerReassess() {
		reassess();
	}

}
