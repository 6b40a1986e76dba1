/*
 * Draws a golem's shoulder weapon. Subclasses pose the parts of the weapon's model in setup, and
 * render then draws the stack. render works inside its own pushed pose, so its scale never carries
 * over to what is drawn after it.
 */
package dev.valvalia.modulargolems.content.client.pose;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.IGolemModel;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * How a shoulder weapon sits on a golem. A plain pose draws the weapon item where the pose stack
 * stands, at its scale, and leaves the weapon's model as animated.
 */
public class GolemShoulderPose {

	/** By the weapon's model id. */
	public static final Map<ResourceLocation, GolemShoulderPose> MAP = new HashMap<>();

	/**
	 * One factor used for all three axes; 1 draws the item at the pose stack's own size.
	 */
	private final float scale;

	public GolemShoulderPose(float scale) {
		this.scale = scale;
	}

	/** Poses the parts of the weapon's model before it is drawn. */
	public void setup(AbstractGolemEntity<?, ?> golem, MetalGolemModel model, ItemStack stack, int index, float partial) {
	}

	public void render(AbstractGolemEntity<?, ?> golem, IGolemModel<?, ?, ?> model, ItemStack stack, int index,
					   PoseStack pose, MultiBufferSource buffers, int light, float partial) {
		// This push must pair with the pop at the end, or the scale stays on the stack for every
		// later draw.
		pose.m_85836_();
		pose.m_85841_(scale, scale, scale);
		// The last argument adds index to the golem's m_19879_, so two weapons on the same golem
		// get different values.
		Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, light, OverlayTexture.f_118083_,
				pose, buffers, golem.m_9236_(), golem.m_19879_() + index);
		pose.m_85849_();
	}

}
