/*
 * Describes the atomic beam's end cap as a Citadel AdvancedEntityModel with a single part. It has
 * no animation, so rendering just draws that part with the colour and light it is given.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * The atomic beam's end cap: one flat square, a unit wide, across the beam.
 */
public class AtomicBeamEndModel extends AdvancedEntityModel<Entity> {

	/**
	 * A part with one cube and no child parts, built once per model instance.
	 */
	private final ModelPart cap = new ModelPart(List.of(new ModelPart.Cube(-8, -8, 0, 8, 8, 0)), Map.of());

	@Override
	public Iterable<ModelPart> getAllParts() {
		// The cap is the model's only part.
		return List.of(cap);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
		// The light, overlay and colour arguments go straight to the cap unchanged.
		cap.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
	}

}
