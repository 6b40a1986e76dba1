/*
 * Builds three golem armor model layers (helmet, chestplate, shinguard) and ties each to an armor
 * path key from CataArmorPaths. The static block registers, for each key, a GolemModelPath holding
 * the layer location and chains of part names that run from a base golem part down to the pieces
 * added here. Those chains must stay in step with the child names used in the create methods. Each
 * create method starts from the shared golem base mesh, hangs armor parts under its existing head,
 * body, arm or leg parts, and packages the result as a 128 by 128 texture layer.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.client;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorPaths;
import dev.valvalia.modulargolems.content.client.armor.GolemEquipmentModels;
import dev.valvalia.modulargolems.content.client.armor.GolemModelPath;

import java.util.List;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class AncientMetalArmors {

	/**
	 * These fields are static and not compile-time constants, so reading any of them initializes
	 * the class and runs the registration block before the value is used.
	 */
	public static final ModelLayerLocation HELMET_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ancient_metal_helmet"), "main");
	public static final ModelLayerLocation CHESTPLATE_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ancient_metal_chestplate"), "main");
	public static final ModelLayerLocation SHINGUARD_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ancient_metal_shinguard"), "main");

	static {
		// Each inner list follows the nesting built in createHelmet, for example head → head1 →
		// head2 → you → you2. If a part is renamed there without the matching change here, the
		// chain names a part the mesh lacks.
		GolemModelPath.register(CataArmorPaths.ANCIENT_METAL_HELMETS, new GolemModelPath(HELMET_LAYER, List.of(List.of("head","head1","head2"), List.of("head","head1","head2","head_r1"), List.of("head","head1","head2","you"), List.of("head","head1","head2","you","you2"), List.of("head","head1","head2","zuo"), List.of("head","head1","head2","zuo","zuo2"))));
		// Arm pieces keep their own base part: body2 sits under right_arm and body3 under
		// left_arm, not under body.
		GolemModelPath.register(CataArmorPaths.ANCIENT_METAL_CHESTPLATES, new GolemModelPath(CHESTPLATE_LAYER, List.of(List.of("body","body1"), List.of("right_arm","body2"), List.of("right_arm","body2","bone"), List.of("left_arm","body3"), List.of("left_arm","body3","bone2"))));
		GolemModelPath.register(CataArmorPaths.ANCIENT_METAL_LEGGINGS, new GolemModelPath(SHINGUARD_LAYER, List.of(List.of("body","legs1"), List.of("right_leg","legs2"), List.of("left_leg","legs3"))));
	}

	public static LayerDefinition createHelmet() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171597_("head");
		// head1 carries no cubes and only sets a pivot at (0, -6, 2), which every helmet piece
		// below it inherits.
		PartDefinition head1 = head.m_171599_("head1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -6.0F, 2.0F));
		// The pose moves head2 back by 3 on z and tilts it about 0.0865 rad (about 5°) on x. It
		// holds a 10×5×10 shell plus a 7×5×8 front block, each drawn from its own texture offset.
		PartDefinition head2 = head1.m_171599_("head2", CubeListBuilder.m_171558_().m_171514_(62, 0).m_171488_(-5.0F, -5.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)).m_171514_(76, 45).m_171488_(-3.5F, -4.9F, -10.0F, 7.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.0F, 0.0865F, -0.0005F, 0.0114F));
		// head_r1 is pitched 0.4363 rad (about 25°) about x, so the 4×5×14 ridge leans back over
		// the shell.
		head2.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(62, 15).m_171488_(-2.0F, -10.0F, -8.0F, 4.0F, 5.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 3.0F, 0.4363F, 0.0F, 0.0F));
		head2.m_171599_("xiaba", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 2.0F));
		// you and zuo mirror each other: x offsets of −2 and +2, yaw of −0.3491 and +0.3491 rad
		// (about 20°), and roll of −0.0873 and +0.0873.
		PartDefinition you = head2.m_171599_("you", CubeListBuilder.m_171558_().m_171514_(76, 58).m_171488_(-4.0F, -2.0F, -4.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -5.0F, 0.0F, 0.1309F, -0.3491F, -0.0873F));
		// The child yaws +0.3491, undoing the parent's −0.3491. The first box is inflated by 0.05
		// on every side, so 17×3×4 renders as 17.1×3.1×4.1.
		you.m_171599_("you2", CubeListBuilder.m_171558_().m_171514_(38, 76).m_171488_(-2.3F, 0.0F, -1.0F, 17.0F, 3.0F, 4.0F, new CubeDeformation(0.05F)).m_171514_(0, 88).m_171488_(-2.3F, -4.0F, -1.0F, 4.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -3.0F, 1.0F, 0.0F, 0.3491F, 0.0436F));
		PartDefinition zuo = head2.m_171599_("zuo", CubeListBuilder.m_171558_().m_171514_(80, 72).m_171488_(0.0F, -1.0F, -4.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -6.0F, 0.0F, 0.1309F, 0.3491F, 0.0873F));
		zuo.m_171599_("zuo2", CubeListBuilder.m_171558_().m_171514_(86, 86).m_171488_(-2.4F, -4.0F, -3.0F, 4.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -2.0F, 3.0F, 0.0F, -0.3491F, -0.0436F));
		// The texture size must cover every UV region. For example, offset (86, 86) with a 4×4×9
		// box needs width 86+2·(9+4)=112 and height 86+9+4=99, both within 128.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	public static LayerDefinition createChestplate() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition body = partdefinition.m_171597_("body");
		PartDefinition right_arm = partdefinition.m_171597_("right_arm");
		PartDefinition left_arm = partdefinition.m_171597_("left_arm");
		// Both boxes share the corner (−9.5, −33.5, −6.5). The second is taller but shrunk 0.3 per
		// side, so it sits inside the 7-high outer band. The y offset 31 cancels most of the
		// −33.5, leaving the top at −2.5 from the body pivot.
		body.m_171599_("body1", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171488_(-9.5F, -33.5F, -6.5F, 19.0F, 7.0F, 12.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-9.5F, -33.5F, -6.5F, 19.0F, 14.0F, 12.0F, new CubeDeformation(-0.3F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// Right arm pieces are offset (0, 31, 0), so their boxes' x range of −14 to −8.5 is
		// measured directly from the arm pivot.
		PartDefinition body2 = right_arm.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(38, 83).m_171488_(-14.0F, -12.0F, -4.0F, 4.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(98, 15).m_171488_(-13.5F, -23.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// The shoulder bone is rolled +0.1309 rad (7.5°); the left one uses −0.1309, so the pair
		// splay symmetrically.
		body2.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-4.0F, -4.0F, -6.0F, 9.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)).m_171514_(0, 63).m_171488_(-4.0F, -7.0F, -6.0F, 9.0F, 3.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -30.0F, 1.0F, 0.0F, 0.0F, 0.1309F));
		// The left arm offset is x 25 rather than 0, so a box at x −15..−11 lands at 10..14 from
		// the arm pivot.
		PartDefinition body3 = left_arm.m_171599_("body3", CubeListBuilder.m_171558_().m_171514_(62, 86).m_171488_(-15.0F, -12.0F, -4.0F, 4.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(86, 99).m_171488_(-16.5F, -23.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(25.0F, 31.0F, 0.0F));
		body3.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(38, 45).m_171488_(-5.0F, -4.0F, -6.0F, 9.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)).m_171514_(38, 63).m_171488_(-5.0F, -7.0F, -6.0F, 9.0F, 3.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-12.0F, -30.0F, 1.0F, 0.0F, 0.0F, -0.1309F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	public static LayerDefinition createLeggings() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition body = partdefinition.m_171597_("body");
		PartDefinition right_leg = partdefinition.m_171597_("right_leg");
		PartDefinition left_leg = partdefinition.m_171597_("left_leg");
		// Two belt boxes overlap. One is inflated 0.2 per side so it wraps the undeformed 11×4×8
		// band.
		body.m_171599_("legs1", CubeListBuilder.m_171558_().m_171514_(0, 76).m_171488_(-5.5F, -20.0F, -4.0F, 11.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(62, 34).m_171488_(-5.5F, -19.0F, -4.0F, 11.0F, 3.0F, 8.0F, new CubeDeformation(0.2F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// The two leg boxes are 4 apart on x. One is inflated 0.1 and the other shrunk 0.1, so
		// their faces do not coincide.
		right_leg.m_171599_("legs2", CubeListBuilder.m_171558_().m_171514_(26, 100).m_171488_(-8.0F, -16.5F, -3.5F, 4.0F, 10.0F, 6.0F, new CubeDeformation(0.1F)).m_171514_(100, 30).m_171488_(-5.0F, -16.5F, -3.5F, 4.0F, 9.0F, 6.0F, new CubeDeformation(-0.1F)), PartPose.m_171419_(4.0F, 13.0F, 0.0F));
		// The left leg uses the same pose as the right with the two box x origins (−5 and −8)
		// swapped, mirroring the layout.
		left_leg.m_171599_("legs3", CubeListBuilder.m_171558_().m_171514_(0, 101).m_171488_(-5.0F, -16.5F, -3.5F, 4.0F, 10.0F, 6.0F, new CubeDeformation(0.1F)).m_171514_(102, 0).m_171488_(-8.0F, -16.5F, -3.5F, 4.0F, 9.0F, 6.0F, new CubeDeformation(-0.1F)), PartPose.m_171419_(4.0F, 13.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}
}
