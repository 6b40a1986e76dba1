package dev.valvalia.modulargolems.content.entity.metalgolem;

import dev.valvalia.modulargolems.content.entity.common.SweepGolemEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The large metal golem: two arms, a body and legs.
 */
public class MetalGolemEntity extends SweepGolemEntity<MetalGolemEntity, MetalGolemPartType> {

	public MetalGolemEntity(EntityType<MetalGolemEntity> type, Level level) {
		super(type, level);
	}

}
