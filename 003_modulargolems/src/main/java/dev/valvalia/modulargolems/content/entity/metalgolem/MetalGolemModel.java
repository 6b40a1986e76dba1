/*
 * Starts from the shared base mesh in GolemEquipmentModels and hangs the golem's own boxes under
 * its parts on a 128×128 texture. Each box is a child named main under the head, body, arm and leg
 * parts, so each of those parts must already exist in the base mesh. Because the boxes are
 * children, equipment models built on the same base mesh share the parent parts' pivots and follow
 * the same animation. animate is widened to public so those equipment layers can call it.
 */
package dev.valvalia.modulargolems.content.entity.metalgolem;

import dev.valvalia.modulargolems.content.client.armor.GolemEquipmentModels;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemModel;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.AnimationState;

/**
 * The metal golem's model, and the model of each equipment layer built on its base mesh.
 */
public class MetalGolemModel extends AbstractGolemModel<MetalGolemEntity, MetalGolemPartType, MetalGolemModel> {

	public static final ModelLayerLocation LAYER = new ModelLayerLocation(ModularGolems.loc("metal_golem"), "main");

	public MetalGolemModel(ModelPart root) {
		super(root);
	}

	/** The golem's own boxes, each a child of its part on the base mesh. */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition root = mesh.m_171576_();
		CubeDeformation none = new CubeDeformation(0);
		// The second head box is a 2×4×2 nose at z -7.5 to -5.5, just in front of the main head's
		// face at -5.5.
		root.m_171597_("head").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(-4, -12, -5.5F, 8, 10, 8, none)
				.m_171488_(-1, -5, -7.5F, 2, 4, 2, none), PartPose.f_171404_);
		// The body's second box is a narrower 9×5×6 waist, spanning heights 10 to 15 below the
		// 18-wide chest.
		root.m_171597_("body").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(-9, -2, -6, 18, 12, 11, none)
				.m_171488_(-4.5F, 10, -3, 9, 5, 6, none), PartPose.f_171404_);
		// Each arm is 30 tall from -2.5, so it reaches 27.5 below the shoulder. The right arm
		// spans x -13 to -9, just outside the body's edge at -9.
		root.m_171597_("right_arm").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(-13, -2.5F, -3, 4, 30, 6, none), PartPose.f_171404_);
		// The left arm mirrors the right, at x 9 to 13.
		root.m_171597_("left_arm").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(9, -2.5F, -3, 4, 30, 6, none), PartPose.f_171404_);
		root.m_171597_("right_leg").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(-3.5F, -3, -3, 6, 16, 5, none), PartPose.f_171404_);
		root.m_171597_("left_leg").m_171599_("main", CubeListBuilder.m_171558_().m_171488_(-3.5F, -3, -3, 6, 16, 5, none), PartPose.f_171404_);
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/** Public, so that the layers drawing equipment on this model can animate it. */
	@Override
	public void m_233381_(AnimationState state, AnimationDefinition animation, float ageInTicks) {
		super.m_233381_(state, animation, ageInTicks);
	}

}
