/*
 * Holds, for each equipment model, the layer it is baked from and the part paths it draws.
 * register fills one shared map, which the renderers read by the equipment's model path.
 */
package dev.valvalia.modulargolems.content.client.armor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Which layer an equipment model is baked from, and which of its parts draw it: each path lists
 * the part names from the root down to one drawn part.
 */
public record GolemModelPath(ModelLayerLocation models, List<List<String>> paths) {

	/** By the model path of the equipment that draws with it. */
	public static final Map<ResourceLocation, GolemModelPath> MAP = new HashMap<>();

	/**
	 * Registering an id a second time replaces the path stored before.
	 */
	public static void register(ResourceLocation id, GolemModelPath path) {
		MAP.put(id, path);
	}

}
