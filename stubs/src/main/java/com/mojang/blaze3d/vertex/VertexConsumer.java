// Stand-in for Minecraft's VertexConsumer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, // vertex
                 int overlay, int light, float normalX, float normalY, float normalZ);

    // The one-vertex-at-a-time form: the position is taken when it is given, moved by the matrix;
    // the rest of the vertex is not kept here.

    default VertexConsumer m_252986_(org.joml.Matrix4f m, float x, float y, float z) { // vertex
        var p = m.transformPosition(x, y, z, new org.joml.Vector3f());
        m_5954_(p.x, p.y, p.z, 1, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0);
        return this;
    }

    /**
     * Colour, uv, overlay, light and normal are dropped here; in Minecraft each sets that part of
     * the vertex.
     */
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; } // color

    default VertexConsumer m_7421_(float u, float v) { return this; } // uv

    default VertexConsumer m_86008_(int overlay) { return this; } // overlayCoords

    default VertexConsumer m_85969_(int light) { return this; } // uv2

    default VertexConsumer m_252939_(org.joml.Matrix3f m, float x, float y, float z) { return this; } // normal

    default void m_5752_() { // endVertex
    }
}
