/*
 * Renders equipped golem armour over the metal golem, one piece per slot. The constructor bakes
 * one MetalGolemModel for every equipment layer known at that moment. Each frame, the layer finds
 * a piece's baked model through its GolemModelPath, copies the golem's current part poses onto it,
 * and draws it through DogShoulderRenderer.renderModel.
 */
package dev.valvalia.modulargolems.content.client.armor;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.content.entity.dog.DogShoulderRenderer;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemModel;
import dev.valvalia.modulargolems.content.item.equipments.MetalGolemArmorItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Draws the golem armour a metal golem wears. Each piece draws the parts that the GolemModelPath
 * of its model path names, posed as the golem's own parts: with its base texture, then its
 * emissive texture at full light when the piece says so, then the glint when it has foil.
 */
public class GolemArmorLayer extends RenderLayer<MetalGolemEntity, MetalGolemModel> {

	/**
	 * FEET is checked too. Any slot whose item isn't a MetalGolemArmorItem is skipped.
	 */
	private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	/**
	 * These names are looked up on both the armour model and the golem model, so every baked model
	 * needs all six parts.
	 */
	private static final String[] PARTS = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};

	private final Map<ModelLayerLocation, MetalGolemModel> map = new HashMap<>();

	/**
	 * Layers added to GolemEquipmentModels after this constructor runs get no model, so pieces
	 * that use them are skipped while drawing.
	 */
	public GolemArmorLayer(RenderLayerParent<MetalGolemEntity, MetalGolemModel> parent, EntityRendererProvider.Context ctx) {
		super(parent);
		for (var e : GolemEquipmentModels.LIST) {
			map.put(e, new MetalGolemModel(ctx.m_174023_(e)));
		}
	}

	@Override
	public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, MetalGolemEntity golem,
					   float limbSwing, float limbSwingAmount, float partial, float tick, float yaw, float pitch) {
		for (EquipmentSlot slot : SLOTS) {
			var armor = golem.m_6844_(slot);
			if (!(armor.m_41720_() instanceof MetalGolemArmorItem item)) continue;
			GolemModelPath path = GolemModelPath.MAP.get(item.getModelPath());
			MetalGolemModel model = path == null ? null : map.get(path.models());
			// Skips the piece silently when its model path has no GolemModelPath entry, or when
			// that entry names a layer with no baked model.
			if (model == null) continue;
			for (String part : PARTS) {
				// The poses are copied every frame before drawing, so the piece follows the
				// golem's animation.
				model.m_142109_().m_171324_(part).m_104315_(m_117386_().m_142109_().m_171324_(part));
			}
			// The base pass always runs. The emissive and glint passes reuse the same posed model
			// with a different buffer.
			DogShoulderRenderer.renderModel(model, path, stack, buffers.m_6299_(RenderType.m_110431_(item.getModelTexture(golem))), light);
			if (item.emissive(golem, armor)) {
				DogShoulderRenderer.renderModel(model, path, stack, buffers.m_6299_(RenderType.m_110431_(item.getEmissiveModelTexture(golem))), 15728880);
			}
			if (armor.m_41790_()) {
				DogShoulderRenderer.renderModel(model, path, stack, buffers.m_6299_(RenderType.m_110484_()), light);
			}
		}
	}

}
