// Stand-in for Minecraft's EntityModelSet: bakes model parts from the layer definitions, the
// game's own (the riptide spin box) and those the mods registered.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> modRoots) {
        MeshDefinition spin = new MeshDefinition();
        spin.m_171576_().m_171599_("box", CubeListBuilder.m_171558_().m_171488_(-8, -16, -8, 16, 32, 16, new CubeDeformation(0)), PartPose.f_171404_);
        roots.put(ModelLayers.f_171169_, LayerDefinition.m_171565_(spin, 64, 64));
        roots.putAll(modRoots);
    }

    public ModelPart m_171103_(ModelLayerLocation layer) { // bakeLayer
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.m_171564_();
    }
}
