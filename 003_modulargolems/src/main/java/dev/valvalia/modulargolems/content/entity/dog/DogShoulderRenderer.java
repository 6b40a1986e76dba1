/*
 * Draws the weapon in a dog golem's shoulder slot as an extra render layer. The constructor bakes
 * one MetalGolemModel per layer in GolemEquipmentModels.LIST. Each frame, the weapon's model id
 * selects a part-path list from GolemModelPath.MAP and an optional pose from
 * GolemShoulderPose.MAP. A weapon with a pose but no path list gets only the pose's own render.
 * Otherwise the baked model is animated, placed at the mount point and drawn path by path through
 * renderModel.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.valvalia.modulargolems.content.client.armor.GolemEquipmentModels;
import dev.valvalia.modulargolems.content.client.armor.GolemModelPath;
import dev.valvalia.modulargolems.content.client.pose.GolemShoulderPose;
import dev.valvalia.modulargolems.content.client.weapon.GolemModelAnimations;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemModel;
import dev.valvalia.modulargolems.content.item.ranged.IDogBackWeapon;
import dev.valvalia.modulargolems.content.item.ranged.IGenericShoulderWeapon;

import java.util.HashMap;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;

import org.jetbrains.annotations.NotNull;

public class DogShoulderRenderer extends RenderLayer<DogGolemEntity, DogGolemModel> {

	/**
	 * Filled once in the constructor and only read after that. A weapon whose path list names a
	 * layer missing here is skipped at render time.
	 */
	private final HashMap<ModelLayerLocation, MetalGolemModel> map = new HashMap<>();

	public DogShoulderRenderer(RenderLayerParent<DogGolemEntity, DogGolemModel> parent, EntityRendererProvider.Context ctx) {
		super(parent);
		for (var e : GolemEquipmentModels.LIST) {
			map.put(e, new MetalGolemModel(ctx.m_174023_(e)));
		}
	}

	// Mount pose offset, in model pixels
	private static final float MOUNT_X = 6, MOUNT_Y = 15, MOUNT_Z = 5;
	// Fixed angles for mount pose
	private static final float MOUNT_PITCH = 90, MOUNT_YAW = 0;

	@Override
	public void m_6494_(@NotNull PoseStack stack, MultiBufferSource buffers, int light, @NotNull DogGolemEntity golem,
	                   float pLimbSwing, float pLimbSwingAmount, float partial, float tick, float yaw, float pitch) {
		var weaponStack = golem.getShoulderSlot().getItem();
		// Any item that is not a shoulder weapon draws nothing.
		if (!(weaponStack.m_41720_() instanceof IGenericShoulderWeapon genericWeapon))
			return;
		IDogBackWeapon weapon = IDogBackWeapon.of(genericWeapon);
		ResourceLocation id = weapon.getModel();
		if (id == null) return;
		GolemModelPath model = GolemModelPath.MAP.get(id);
		GolemShoulderPose pose = GolemShoulderPose.MAP.get(id);
		if (model == null) {
			if (pose != null) {
				stack.m_85836_();
				// Model pixels are sixteenths of a block, so (6, 15, 5) becomes (0.375, 0.9375,
				// 0.3125). This branch applies no mount rotation.
				stack.m_252880_(MOUNT_X * 0.0625f, MOUNT_Y * 0.0625f, MOUNT_Z * 0.0625f);
				pose.render(golem, m_117386_(), weaponStack, 0, stack, buffers, light, partial);
				stack.m_85849_();
			}
			return;
		}
		MetalGolemModel baked = map.get(model.models());
		if (baked == null) return;
		baked.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		var list = weapon.getAnimationData(golem, weaponStack);
		for (var e : list) {
			AnimationDefinition anim = GolemModelAnimations.MAP.get(e.id());
			if (anim == null) continue;
			// A new state started at 0 for each entry makes the pose depend only on the time
			// passed in. For example, tick 10, speed 1 and partial 0.5 give 10.5.
			AnimationState state = new AnimationState();
			state.m_216982_(0);
			baked.m_233381_(state, anim, e.tick() + e.speed() * partial);
		}
		stack.m_85836_();
		// Position at the mount point
		stack.m_252880_(MOUNT_X * 0.0625f, MOUNT_Y * 0.0625f, MOUNT_Z * 0.0625f);
		// Mount pose rotation
		stack.m_252781_(Axis.f_252529_.m_252977_(MOUNT_PITCH));
		stack.m_252781_(Axis.f_252436_.m_252977_(MOUNT_YAW));
		if (pose != null) {
			pose.setup(golem, baked, weaponStack, 0, partial);
			pose.render(golem, baked, weaponStack, 0, stack, buffers, light, partial);
		}
		VertexConsumer vc = buffers.m_6299_(RenderType.m_110431_(weapon.getModelTexture(golem, weaponStack)));
		renderModel(baked, model, stack, vc, light);
		// The emissive pass draws the same parts again with its own texture, at the fixed light
		// value 15728880 instead of the entity's light.
		if (weapon.emissive()) {
			vc = buffers.m_6299_(RenderType.m_110431_(weapon.getEmissiveTexture(golem, weaponStack)));
			renderModel(baked, model, stack, vc, 15728880);
		}
		// A third pass over the same parts, using RenderType.m_110484_, runs only when the stack's
		// m_41790_ check holds.
		if (weaponStack.m_41790_()) {
			vc = buffers.m_6299_(RenderType.m_110484_());
			renderModel(baked, model, stack, vc, light);
		}
		stack.m_85849_();
	}

	/**
	 * Each path lists child names from the root down to one part. For each name, the stack is
	 * passed to the current part through m_104299_ before stepping into that child, so the last
	 * part draws under its ancestors' placement. For a path [a, b], the root and a contribute
	 * their transforms and then b draws. An empty path draws the root. The push and pop around
	 * each path keep one path's transforms out of the next.
	 */
	public static void renderModel(MetalGolemModel baked, GolemModelPath model, PoseStack stack, VertexConsumer vc, int light) {
		for (var path : model.paths()) {
			ModelPart render = baked.m_142109_();
			stack.m_85836_();
			for (String name : path) {
				render.m_104299_(stack);
				render = render.m_171324_(name);
			}
			render.m_104306_(stack, vc, light, OverlayTexture.f_118083_, 1, 1, 1, 1);
			stack.m_85849_();
		}
	}
}
