// Stand-in for Minecraft's Frustum: what the camera sees (nothing is culled here).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
