/*
 * Adds a listener for the post-render event of living entities. After each golem is drawn, the
 * listener passes it to the Alex's Caves ray-gun helper, using the golem's position at the partial
 * tick and the event's pose stack and buffers. Nothing is drawn unless the current camera type
 * passes the check in onPostLiving, and entities that are not golems are ignored.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexmodguy.alexscaves.client.render.item.RaygunRenderHelper;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws Alex's Caves ray-gun rays for golems after the golem has been rendered, depending on the current camera type.
 */
public class RaygunBeamRenderer {

	public static void register() {
		MinecraftForge.EVENT_BUS.addListener(RaygunBeamRenderer::onPostLiving);
	}

	private static void onPostLiving(RenderLivingEvent.Post<?, ?> event) {
		// When this camera-type check fails, no rays are drawn for any entity.
		if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) {
			return;
		}
		LivingEntity entity = event.getEntity();
		if (entity instanceof AbstractGolemEntity<?, ?> golem) {
			// The position is interpolated with the partial tick, so the rays stay in step with
			// the golem's rendered body.
			RaygunRenderHelper.renderRaysFor(golem, golem.m_20318_(event.getPartialTick()),
					event.getPoseStack(),
					event.getMultiBufferSource(), event.getPartialTick(), false, 0);
			return;
		}
	}
}
