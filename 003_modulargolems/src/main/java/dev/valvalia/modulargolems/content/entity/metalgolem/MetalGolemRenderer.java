/*
 * Draws the metal golem with a model baked from MetalGolemModel.LAYER, passing 0.7 where the dog
 * and humanoid renderers pass 0.5. It adds GolemArmorLayer so that worn golem armour is drawn over
 * the golem.
 */
package dev.valvalia.modulargolems.content.entity.metalgolem;

import dev.valvalia.modulargolems.content.client.armor.GolemArmorLayer;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the metal golem, and the golem armour it wears.
 */
public class MetalGolemRenderer extends AbstractGolemRenderer<MetalGolemEntity, MetalGolemPartType, MetalGolemModel> {

	public MetalGolemRenderer(EntityRendererProvider.Context ctx) {
		super(ctx, new MetalGolemModel(ctx.m_174023_(MetalGolemModel.LAYER)), 0.7F);
		m_115326_(new GolemArmorLayer(this, ctx));
	}

}
