/*
 * Builds the Ender Guardian golem armor layers for helmet, chestplate and shinguard, and registers
 * each under its CataArmorPaths key. Registration happens in the static block with a
 * GolemModelPath that pairs the layer location with chains of part names from base golem parts to
 * the pieces built below. Each create method takes the shared base mesh and attaches armor under
 * the existing head, body, arm or leg parts. The mesh is then wrapped as a 128 by 128 texture
 * layer, and every chain listed at registration has to name parts the matching method creates.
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

public class EnderGuardianArmors {

	/**
	 * Reading any of these non-constant static fields triggers class initialization, so the path
	 * registration below has already run.
	 */
	public static final ModelLayerLocation HELMET_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ender_guardian_helmet"), "main");
	public static final ModelLayerLocation CHESTPLATE_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ender_guardian_chestplate"), "main");
	public static final ModelLayerLocation SHINGUARD_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "ender_guardian_shinguard"), "main");

	static {
		// The helmet chains reach head1 and its three direct children cube_r1 to cube_r3, each one
		// level below head1.
		GolemModelPath.register(CataArmorPaths.ENDER_GUARDIAN_HELMETS, new GolemModelPath(HELMET_LAYER, List.of(List.of("head","head1"), List.of("head","head1","cube_r1"), List.of("head","head1","cube_r2"), List.of("head","head1","cube_r3"))));
		GolemModelPath.register(CataArmorPaths.ENDER_GUARDIAN_CHESTPLATES, new GolemModelPath(CHESTPLATE_LAYER, List.of(List.of("body","body1"), List.of("right_arm","body2"), List.of("right_arm","body2","cube_r4"), List.of("left_arm","body3"), List.of("left_arm","body3","cube_r5"))));
		// The leggings are registered against the shinguard layer. The leg chains go one level
		// deeper, to cube_r6 and cube_r7.
		GolemModelPath.register(CataArmorPaths.ENDER_GUARDIAN_LEGGINGS, new GolemModelPath(SHINGUARD_LAYER, List.of(List.of("body","legs1"), List.of("right_leg","legs2"), List.of("right_leg","legs2","cube_r6"), List.of("left_leg","legs3"), List.of("left_leg","legs3","cube_r7"))));
	}

	public static LayerDefinition createHelmet() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171597_("head");
		// The offset (0, 31, 2) counters the box's −43.5 y origin, so the 9×10×9 helm starts 12.5
		// above the head pivot. The 9×4×1 plate is shrunk 0.1 per side.
		PartDefinition head1 = head.m_171599_("head1", CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(-4.5F, -43.5F, -8.0F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)).m_171514_(102, 39).m_171488_(-4.5F, -39.5F, -8.5F, 9.0F, 4.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.m_171419_(0.0F, 31.0F, 2.0F));
		// cube_r1 and cube_r2 mirror each other at x +3 and −3, with roll −0.1745 and +0.1745 rad
		// (10°).
		head1.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(64, 73).m_171488_(-1.0F, -2.0F, -6.0F, 3.0F, 5.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -35.5F, -3.5F, 0.0F, 0.0F, -0.1745F));
		head1.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(36, 73).m_171488_(-2.0F, -2.0F, -6.0F, 3.0F, 5.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -35.5F, -3.5F, 0.0F, 0.0F, 0.1745F));
		// cube_r3 sits on the helm top (y −43.5) and is pitched 0.1745 rad about x.
		head1.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(74, 89).m_171488_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -43.5F, -4.0F, 0.1745F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	public static LayerDefinition createChestplate() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition body = partdefinition.m_171597_("body");
		PartDefinition right_arm = partdefinition.m_171597_("right_arm");
		PartDefinition left_arm = partdefinition.m_171597_("left_arm");
		// Four boxes: a 7-high band, a shrunk 8-high lower section, and two 5×7×13 side pieces.
		// The side pieces start at x −10 and +5, so they span −10..−5 and 5..10 symmetrically.
		body.m_171599_("body1", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-9.5F, -33.5F, -6.5F, 19.0F, 7.0F, 12.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-9.5F, -27.5F, -6.5F, 19.0F, 8.0F, 12.0F, new CubeDeformation(-0.3F)).m_171514_(0, 39).m_171488_(-10.0F, -35.0F, -7.0F, 5.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)).m_171514_(36, 39).m_171488_(5.0F, -35.0F, -7.0F, 5.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// The right arm stacks five boxes down the arm, from y −34 to −3. The 4×8×6 box is
		// inflated 0.2 to sit over the boxes it overlaps.
		PartDefinition body2 = right_arm.m_171599_("body2", CubeListBuilder.m_171558_().m_171514_(72, 23).m_171488_(-16.0F, -34.0F, -4.0F, 7.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(68, 101).m_171488_(-13.0F, -24.0F, -3.0F, 4.0F, 8.0F, 6.0F, new CubeDeformation(0.2F)).m_171514_(74, 59).m_171488_(-13.5F, -8.0F, -3.5F, 6.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(98, 87).m_171488_(-14.5F, -24.0F, -3.5F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(0, 78).m_171488_(-13.5F, -16.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// The spike is rolled −0.6981 rad (40°); cube_r5 uses +0.6981 on the left arm.
		body2.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(100, 59).m_171488_(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, -32.0F, 0.0F, 0.0F, 0.0F, -0.6981F));
		// The x offset of 25 shifts the left arm's boxes. For example, −16..−9 becomes 9..16 from
		// the arm pivot, mirroring the right arm's −16..−9.
		PartDefinition body3 = left_arm.m_171599_("body3", CubeListBuilder.m_171558_().m_171514_(72, 41).m_171488_(-16.0F, -34.0F, -4.0F, 7.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(102, 15).m_171488_(-16.0F, -24.0F, -3.0F, 4.0F, 8.0F, 6.0F, new CubeDeformation(0.2F)).m_171514_(48, 89).m_171488_(-17.5F, -8.0F, -3.5F, 6.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(98, 97).m_171488_(-16.5F, -24.0F, -3.5F, 6.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)).m_171514_(24, 89).m_171488_(-16.5F, -16.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(25.0F, 31.0F, 0.0F));
		// Its x of −11 rather than −14 follows the left arm's box layout.
		body3.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(102, 29).m_171488_(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, -32.0F, 0.0F, 0.0F, 0.0F, 0.6981F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	public static LayerDefinition createLeggings() {
		MeshDefinition meshdefinition = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition body = partdefinition.m_171597_("body");
		PartDefinition right_leg = partdefinition.m_171597_("right_leg");
		PartDefinition left_leg = partdefinition.m_171597_("left_leg");
		// The belt's second box is inflated 0.2 so it wraps the undeformed 11×4×8 band.
		body.m_171599_("legs1", CubeListBuilder.m_171558_().m_171514_(62, 0).m_171488_(-5.5F, -20.0F, -4.0F, 11.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)).m_171514_(62, 12).m_171488_(-5.5F, -19.0F, -4.0F, 11.0F, 3.0F, 8.0F, new CubeDeformation(0.2F)), PartPose.m_171419_(0.0F, 31.0F, 0.0F));
		// Each leg box is shrunk 0.1, while its rotated child is inflated 0.1, keeping the two
		// faces apart.
		PartDefinition legs2 = right_leg.m_171599_("legs2", CubeListBuilder.m_171558_().m_171514_(100, 0).m_171488_(-5.0F, -16.5F, -3.5F, 4.0F, 9.0F, 6.0F, new CubeDeformation(-0.1F)), PartPose.m_171419_(4.0F, 13.0F, 0.0F));
		// cube_r6 is rolled −0.0873 rad (5°) and cube_r7 +0.0873, so the shin guards angle outward
		// in opposite directions.
		legs2.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(92, 71).m_171488_(-3.0F, -1.0F, -3.0F, 4.0F, 10.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(-5.0F, -15.5F, -0.5F, 0.0F, 0.0F, -0.0873F));
		PartDefinition legs3 = left_leg.m_171599_("legs3", CubeListBuilder.m_171558_().m_171514_(48, 101).m_171488_(-8.0F, -16.5F, -3.5F, 4.0F, 9.0F, 6.0F, new CubeDeformation(-0.1F)), PartPose.m_171419_(4.0F, 13.0F, 0.0F));
		legs3.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 93).m_171488_(-1.0F, -1.0F, -3.0F, 4.0F, 10.0F, 6.0F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.0F, -15.5F, -0.5F, 0.0F, 0.0F, 0.0873F));
		// The largest UV need fits within 128. For example, (100, 59) with a 4×6×4 box needs width
		// 100+2·(4+4)=116 and height 59+4+6=69.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}
}
