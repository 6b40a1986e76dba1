/*
 * Builds the dog golem's mesh on a 64×64 texture. A 16-long body is pivoted at height 12, and a
 * head is set forward at z -8. Four 8-tall legs share one cube builder and are pivoted at height
 * 16, so they span heights 16 to 24.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemModel;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The dog golem's model: a body, a head and four legs.
 */
public class DogGolemModel extends AbstractGolemModel<DogGolemEntity, DogGolemPartType, DogGolemModel> {

	/**
	 * The renderer bakes its model from this location, so it must match the layer registered for
	 * createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(ModularGolems.loc("dog_golem"), "main");

	public DogGolemModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		CubeDeformation none = new CubeDeformation(0);
		// The box spans x -4 to 4, y -4 to 4 and z -8 to 8 around its pivot, so at pose y 12 it
		// fills heights 8 to 16.
		root.m_171599_("body", CubeListBuilder.m_171558_().m_171488_(-4, -4, -8, 8, 8, 16, none), PartPose.m_171419_(0, 12, 0));
		// The 6-deep head box runs z -6 to 0 from its pivot at z -8, placing it at z -14 to -8, in
		// front of the body's front face.
		root.m_171599_("head", CubeListBuilder.m_171558_().m_171488_(-3, -4, -6, 6, 6, 6, none), PartPose.m_171419_(0, 10, -8));
		// One builder is reused for all four legs; each leg gets the same 2×8×2 box and is placed
		// by its pose at x ±2.5 and z ±6.
		CubeListBuilder leg = CubeListBuilder.m_171558_().m_171488_(-1, 0, -1, 2, 8, 2, none);
		root.m_171599_("right_front_leg", leg, PartPose.m_171419_(-2.5F, 16, -6));
		root.m_171599_("left_front_leg", leg, PartPose.m_171419_(2.5F, 16, -6));
		root.m_171599_("right_hind_leg", leg, PartPose.m_171419_(-2.5F, 16, 6));
		root.m_171599_("left_hind_leg", leg, PartPose.m_171419_(2.5F, 16, 6));
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

}
