// Stand-in for Minecraft's LayerDefinition: a mesh with its texture size; bakes into a fresh part tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { // create
        // The texture size is dropped here, where the game keeps it to work out the boxes' texture
        // coordinates.
        return new LayerDefinition(mesh);
    }

    public ModelPart m_171564_() { return mesh.m_171576_().bake(); } // bakeRoot
}
