// Stand-in for Minecraft's VertexConsumer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, // vertex
                 int overlay, int light, float normalX, float normalY, float normalZ);
}
