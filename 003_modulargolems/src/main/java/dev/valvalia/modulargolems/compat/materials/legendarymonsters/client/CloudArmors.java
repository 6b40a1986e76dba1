/*
 * Builds the three model layer definitions for the cloud armor set and ties each one to its path
 * key. Each create method starts from the shared golem base mesh, takes existing parts by name,
 * attaches named cube groups to them and returns a LayerDefinition. The static block registers
 * each CLOUD_ key with its layer and the name chains of the added parts, so names in the builders
 * and in those chains must be changed together.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.client;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorPaths;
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

public class CloudArmors {
	/**
	 * The three layers share the modulargolems namespace and the main layer name; the static block
	 * pairs them with the path keys.
	 */
	public static final ModelLayerLocation
			HELMET_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "cloudarmors_helmet"), "main"),
			CHESTPLATE_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "cloudarmors_chestplate"), "main"),
			SHINGUARD_LAYER = new ModelLayerLocation(new ResourceLocation("modulargolems", "cloudarmors_shinguard"), "main");

	/**
	 * Attaches head1, holding two boxes, under the existing head part, and two rotated flat pieces
	 * under head1.
	 */
	public static LayerDefinition createHelmet() {
		var mesh = GolemEquipmentModels.buildGolemBaseLayers();
		var root = mesh.m_171576_();

		var head = root.m_171597_("head");
		var base_head = head.m_171599_("head1",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 64)
						.m_171488_(-4.5F, -44.0F, -8.0F, 9.0F, 11.0F, 9.0F, new CubeDeformation(0))
						.m_171514_(62, 0)
						.m_171488_(-5.0F, -45.0F, -9.0F, 10.0F, 12.0F, 11.0F, new CubeDeformation(0)),
				PartPose.m_171419_(0.0F, 31.0F, 2.0F));
		// cube_r1 and cube_r2 mirror each other: pose x is 5 vs -5, the y and z rotations flip
		// sign, and the boxes span x -2..5 vs -5..2. Their zero depth makes each one a flat plane.
		base_head.m_171599_("cube_r1",
				CubeListBuilder.m_171558_()
						.m_171514_(24, 106)
						.m_171488_(-2.0F, -11.0F, 0.0F, 7.0F, 11.0F, 0.0F, new CubeDeformation(0)),
				PartPose.m_171423_(5.0F, -38.0F, -3.0F, -0.6272F, -0.8452F, 0.7696F));
		base_head.m_171599_("cube_r2",
				CubeListBuilder.m_171558_()
						.m_171514_(50, 97)
						.m_171488_(-5.0F, -11.0F, 0.0F, 7.0F, 11.0F, 0.0F, new CubeDeformation(0)),
				PartPose.m_171423_(-5.0F, -38.0F, -3.0F, -0.6272F, 0.8452F, -0.7696F));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Attaches body1 to body, body2 to right_arm and body3 to left_arm, all with the same pose.
	 */
	public static LayerDefinition createChestplate() {
		MeshDefinition mesh = GolemEquipmentModels.buildGolemBaseLayers();
		PartDefinition root = mesh.m_171576_();

		PartDefinition base_body = root.m_171597_("body");
		PartDefinition right_arm = root.m_171597_("right_arm");
		PartDefinition left_arm = root.m_171597_("left_arm");

		base_body.m_171599_("body1",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0)
						.m_171488_(-9.5F, -33.5F, -6.5F, 19.0F, 13.0F, 12.0F, new CubeDeformation(0))
						.m_171514_(0, 25)
						.m_171488_(-10.0F, -28.0F, -7.0F, 20.0F, 7.0F, 13.0F, new CubeDeformation(0))
						.m_171514_(0, 45)
						.m_171488_(-10.0F, -34.0F, -7.0F, 20.0F, 6.0F, 13.0F, new CubeDeformation(0)),
				PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		// body3 mirrors these boxes. Here x -13.5 with width 5 spans -13.5..-8.5, there 8.5..13.5,
		// and the zero-depth plate spanning -21..-12 matches one spanning 12..21.
		right_arm.m_171599_("body2",
				CubeListBuilder.m_171558_()
						.m_171514_(92, 80)
						.m_171488_(-13.5F, -13.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0))
						.m_171514_(26, 97)
						.m_171488_(-13.5F, -14.0F, -3.5F, 5.0F, 2.0F, 7.0F, new CubeDeformation(0.2F))
						.m_171514_(104, 0)
						.m_171488_(-13.5F, -22.0F, -3.5F, 3.0F, 6.0F, 7.0F, new CubeDeformation(0.2F))
						.m_171514_(66, 23)
						.m_171488_(-15.5F, -35.0F, -4.0F, 7.0F, 11.0F, 8.0F, new CubeDeformation(0.2F))
						.m_171514_(74, 61)
						.m_171488_(-15.5F, -35.0F, -4.0F, 7.0F, 11.0F, 8.0F, new CubeDeformation(0.4F))
						.m_171514_(90, 95)
						.m_171488_(-21.0F, -18.0F, 0.0F, 9.0F, 18.0F, 0.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		// The paired 7×11×8 boxes share origin and size and differ only in CubeDeformation, 0.2 vs
		// 0.4, so the larger one wraps the smaller.
		left_arm.m_171599_("body3",
				CubeListBuilder.m_171558_()
						.m_171514_(104, 59)
						.m_171488_(10.5F, -22.0F, -3.5F, 3.0F, 6.0F, 7.0F, new CubeDeformation(0.2F))
						.m_171514_(66, 42)
						.m_171488_(8.5F, -35.0F, -4.0F, 7.0F, 11.0F, 8.0F, new CubeDeformation(0.2F))
						.m_171514_(36, 78)
						.m_171488_(8.5F, -35.0F, -4.0F, 7.0F, 11.0F, 8.0F, new CubeDeformation(0.4F))
						.m_171514_(66, 95)
						.m_171488_(8.5F, -13.0F, -3.5F, 5.0F, 8.0F, 7.0F, new CubeDeformation(0))
						.m_171514_(96, 23)
						.m_171488_(12.0F, -18.0F, 0.0F, 9.0F, 18.0F, 0.0F, new CubeDeformation(0))
						.m_171514_(0, 99)
						.m_171488_(8.5F, -14.0F, -3.5F, 5.0F, 2.0F, 7.0F, new CubeDeformation(0.2F)),
				PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Attaches legs1 to body and one piece to each leg. Each leg stacks a box shrunk by -0.2
	 * deformation over a shorter box, and the legs' boxes span x -8..-1 and 1..8.
	 */
	public static LayerDefinition createLeggings() {
		var mesh = GolemEquipmentModels.buildGolemBaseLayers();
		var root = mesh.m_171576_();

		var base_body = root.m_171597_("body");
		var right_leg = root.m_171597_("right_leg");
		var left_leg = root.m_171597_("left_leg");

		base_body.m_171599_("legs1", CubeListBuilder.m_171558_().m_171514_(36, 64)
				.m_171488_(-5.5F, -21.0F, -4.0F, 11.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
				, PartPose.m_171419_(0.0F, 31.0F, 0.0F));

		right_leg.m_171599_("legs2", CubeListBuilder.m_171558_().m_171514_(66, 80)
				.m_171488_(-8.0F, -17.0F, -3.5F, 7.0F, 9.0F, 6.0F, new CubeDeformation(-0.2F))
				.m_171514_(96, 50)
				.m_171488_(-8.0F, -11.0F, -3.5F, 7.0F, 3.0F, 6.0F, new CubeDeformation(0)),
				PartPose.m_171419_(4.0F, 13.0F, 0.0F));

		left_leg.m_171599_("legs3", CubeListBuilder.m_171558_().m_171514_(0, 84)
				.m_171488_(1.0F, -17.0F, -3.5F, 7.0F, 9.0F, 6.0F, new CubeDeformation(-0.2F))
				.m_171514_(96, 41)
				.m_171488_(1.0F, -11.0F, -3.5F, 7.0F, 3.0F, 6.0F, new CubeDeformation(0)),
				PartPose.m_171419_(-5.0F, 13.0F, 0.0F));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	static {
		// Runs once, when CloudArmors is first initialized, after the layer fields, which come
		// earlier in source order. Each list is a name chain from the root down to an added part;
		// the helmet lists cube_r1 and cube_r2 apart from head1.
		GolemModelPath.register(LMArmorPaths.CLOUD_HELMETS, new GolemModelPath(HELMET_LAYER, List.of(
				List.of("head", "head1"),
				List.of("head", "head1", "cube_r1"),
				List.of("head", "head1", "cube_r2")
		)));
		GolemModelPath.register(LMArmorPaths.CLOUD_CHESTPLATES, new GolemModelPath(CloudArmors.CHESTPLATE_LAYER, List.of(
				List.of("body", "body1"),
				List.of("right_arm", "body2"),
				List.of("left_arm", "body3")
		)));
		GolemModelPath.register(LMArmorPaths.CLOUD_LEGGINGS, new GolemModelPath(CloudArmors.SHINGUARD_LAYER, List.of(
				List.of("body", "legs1"),
				List.of("right_leg", "legs2"),
				List.of("left_leg", "legs3")
		)));
	}
}
