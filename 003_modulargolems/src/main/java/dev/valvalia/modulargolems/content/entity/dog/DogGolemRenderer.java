/*
 * Draws the dog golem with a model baked from DogGolemModel.LAYER. It then adds the shoulder
 * layer, so the synced shoulder weapon is drawn over the dog.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the dog golem, and the weapon on its shoulder.
 */
public class DogGolemRenderer extends AbstractGolemRenderer<DogGolemEntity, DogGolemPartType, DogGolemModel> {

	public DogGolemRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new DogGolemModel(ctx.m_174023_(DogGolemModel.LAYER)), 0.5F);
		m_115326_(new DogShoulderRenderer(this, ctx));
	}

}
