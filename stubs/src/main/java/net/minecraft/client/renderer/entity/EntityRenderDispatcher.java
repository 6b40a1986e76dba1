// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type, made from the
// providers that the mods registered, with the model layers they registered (as a resource reload does).
// An entity of a type with no renderer can't be drawn: asking for its renderer fails, as the game does.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { // getRenderer
        // A player is looked up by entity type like any other entity here, where the game picks a
        // player renderer by the skin's model.
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.m_6095_());
        return (EntityRenderer<? super T>) renderer;
    }

    public org.joml.Quaternionf m_253208_() { return new org.joml.Quaternionf(); } // cameraOrientation: the camera looks level here

    /** Stand-in helper: the resource reload, which bakes the layers and makes the renderers. */
    public void load(Map<ModelLayerLocation, LayerDefinition> layers, Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        var context = new EntityRendererProvider.Context(new EntityModelSet(layers));
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
    }
}
