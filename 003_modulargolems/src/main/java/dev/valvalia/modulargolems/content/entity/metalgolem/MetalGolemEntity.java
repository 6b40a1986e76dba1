/*
 * A large golem built on SweepGolemEntity, so it has the six-slot inventory and the arrow lookup.
 * It opens the shared SweepGolemMenuControl without adding slots.
 */
package dev.valvalia.modulargolems.content.entity.metalgolem;

import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.SweepGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.SweepGolemMenuControl;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The large metal golem: two arms, a body and legs.
 */
public class MetalGolemEntity extends SweepGolemEntity<MetalGolemEntity, MetalGolemPartType> {

	public MetalGolemEntity(EntityType<MetalGolemEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public GolemMenuControl<?> createMenuControl(EquipmentsMenu menu) {
		return new SweepGolemMenuControl<>(menu, this) {
		};
	}

}
