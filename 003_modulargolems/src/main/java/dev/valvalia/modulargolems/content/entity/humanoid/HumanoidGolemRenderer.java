/*
 * Draws the humanoid golem with a model baked from HumanoidGolemModel.LAYER, and adds no layers of
 * its own.
 */
package dev.valvalia.modulargolems.content.entity.humanoid;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the humanoid golem.
 */
public class HumanoidGolemRenderer extends AbstractGolemRenderer<HumanoidGolemEntity, HumanoidGolemPartType, HumanoidGolemModel> {

	public HumanoidGolemRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new HumanoidGolemModel(ctx.m_174023_(HumanoidGolemModel.LAYER)), 0.5F);
	}

}
