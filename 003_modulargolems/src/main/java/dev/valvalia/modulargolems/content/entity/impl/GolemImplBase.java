/*
 * Exposes a golem's synced entity data, and the golem itself, to code that works through this
 * interface.
 */
package dev.valvalia.modulargolems.content.entity.impl;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.network.syncher.SynchedEntityData;

/**
 * What golem behaviours see of a golem.
 */
public interface GolemImplBase {

	SynchedEntityData entityData();

	AbstractGolemEntity<?, ?> asGolem();

}
