// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the client's models.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    /**
     * Carries only the model set, unlike Minecraft's, which also gives the item renderer and font.
     */
    class Context {
        private final EntityModelSet models;

        public Context(EntityModelSet models) {
            this.models = models;
        }

        public EntityModelSet m_174027_() { return models; } // getModelSet

        public ModelPart m_174023_(ModelLayerLocation layer) { return models.m_171103_(layer); } // bakeLayer
    }
}
