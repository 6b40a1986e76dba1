/*
 * Collects equipment layer definitions through add and hands them all to the layer registration
 * event in registerLayers. buildGolemBaseLayers gives each definition the shared part skeleton.
 */
package dev.valvalia.modulargolems.content.client.armor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * The model layers of the equipment that metal golems wear or carry. Each is built on the golem's
 * base mesh, so its parts move with the golem part they hang from.
 */
public class GolemEquipmentModels {

	/**
	 * Insertion-ordered. Adding a layer that is already present replaces its definition but keeps
	 * its first position.
	 */
	private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

	/** Every equipment layer, in the order they were added. */
	public static final Iterable<ModelLayerLocation> LIST = LAYERS.keySet();

	/**
	 * Call before registerLayers, and before GolemArmorLayer is constructed, or the layer will not
	 * be drawn.
	 */
	public static void add(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
		LAYERS.put(layer, definition);
	}

	/**
	 * Each supplier is passed to the event as is, not called here.
	 */
	public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		LAYERS.forEach(event::registerLayerDefinition);
	}

	/**
	 * The metal golem's parts with their pivots and no boxes: head, body, right_arm, left_arm,
	 * right_leg and left_leg.
	 */
	public static MeshDefinition buildGolemBaseLayers() {
		// The part names must match GolemArmorLayer's PARTS, which copies poses by these names.
		// Each part here has only a pivot and an empty box list.
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -7, -2));
		root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -7, 0));
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -7, 0));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -7, 0));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4, 11, 0));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(5, 11, 0));
		return mesh;
	}

}
