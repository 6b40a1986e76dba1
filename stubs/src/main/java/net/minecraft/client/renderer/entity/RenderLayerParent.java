// Stand-in for Minecraft's RenderLayerParent: a renderer whose layers draw on its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M m_7200_(); // getModel

    ResourceLocation m_5478_(T entity); // getTextureLocation
}
