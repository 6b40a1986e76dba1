/*
 * Shoulder weapon whose model id is fixed when the item is made and returned as is; its textures
 * and everything else come from the interface defaults.
 */
package dev.valvalia.modulargolems.content.item.ranged;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * A plain shoulder weapon, drawn by the shoulder pose registered under its model id.
 */
public class ShoulderWeaponItem extends Item implements IGenericShoulderWeapon {

	private final ResourceLocation model;

	public ShoulderWeaponItem(Properties properties, ResourceLocation model) {
		super(properties);
		this.model = model;
	}

	@Override
	public ResourceLocation getModel() {
		return model;
	}

}
