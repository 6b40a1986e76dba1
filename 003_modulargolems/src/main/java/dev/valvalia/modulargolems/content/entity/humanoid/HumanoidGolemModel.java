/*
 * Builds a player-shaped mesh on a 64×64 texture. An 8-unit head and a 12-tall body are pivoted at
 * the origin. The arms are pivoted at height 2 and x ±5, and the legs at height 12 and x ±1.9.
 */
package dev.valvalia.modulargolems.content.entity.humanoid;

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
 * The humanoid golem's model: a player's shape.
 */
public class HumanoidGolemModel extends AbstractGolemModel<HumanoidGolemEntity, HumanoidGolemPartType, HumanoidGolemModel> {

	public static final ModelLayerLocation LAYER = new ModelLayerLocation(ModularGolems.loc("humanoid_golem"), "main");

	public HumanoidGolemModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		CubeDeformation none = new CubeDeformation(0);
		// The head box rises from y -8 to 0 above its pivot, so it sits on the body, which hangs
		// down from 0 to 12.
		root.m_171599_("head", CubeListBuilder.m_171558_().m_171488_(-4, -8, -4, 8, 8, 8, none), PartPose.f_171404_);
		root.m_171599_("body", CubeListBuilder.m_171558_().m_171488_(-4, 0, -2, 8, 12, 4, none), PartPose.f_171404_);
		// The right arm box runs x -3 to 1 from its pivot at -5, so it spans -8 to -4 and meets
		// the body's edge at -4; the left arm mirrors this at 4 to 8.
		root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171488_(-3, -2, -2, 4, 12, 4, none), PartPose.m_171419_(-5, 2, 0));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171488_(-1, -2, -2, 4, 12, 4, none), PartPose.m_171419_(5, 2, 0));
		// The 4-wide legs pivoted at ±1.9 span -3.9 to 0.1 and -0.1 to 3.9, so they overlap by 0.2
		// at the centre.
		root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, none), PartPose.m_171419_(-1.9F, 12, 0));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, none), PartPose.m_171419_(1.9F, 12, 0));
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

}
