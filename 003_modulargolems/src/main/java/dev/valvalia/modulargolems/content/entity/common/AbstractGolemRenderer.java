/*
 * Sets up golem rendering. The constructor adds the riptide layer once, and the texture is found
 * from the entity type's registry key, so every golem type needs a matching png at that path.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.modulargolems.content.core.IGolemPart;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws a golem with its model, then the riptide spin around it while it spins.
 */
public abstract class AbstractGolemRenderer<
		T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>,
		M extends EntityModel<T> & IGolemModel<T, P, M>>
		extends LivingEntityRenderer<T, M> {

	protected AbstractGolemRenderer(EntityRendererProvider.Context ctx, M model, float shadow) {
		super(ctx, model, shadow);
		// The layer is added once per renderer, so every golem type gets the spin layer.
		m_115326_(new RiptideEffectLayer<>(this, ctx));
	}

	/**
	 * The texture named after the golem's entity type: modulargolems:metal_golem draws with
	 * modulargolems:textures/entity/metal_golem.png.
	 */
	@Override
	public ResourceLocation m_5478_(T entity) {
		var id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		// Only the path is built here; the file itself must exist under the same namespace.
		return new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png");
	}

}
