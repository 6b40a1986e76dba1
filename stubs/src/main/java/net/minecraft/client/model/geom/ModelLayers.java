// Stand-in for Minecraft's ModelLayers: the game's own model layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171169_ = new ModelLayerLocation(new ResourceLocation("spin_attack"), "main"); // the riptide spin effect

    private ModelLayers() {
    }
}
