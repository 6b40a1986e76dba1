// Stand-in for Minecraft's Camera: where the view is and how it is turned (at the origin, level).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Always the origin here, unlike Minecraft's camera, which follows the view.
     */
    private final Vec3 position = Vec3.f_82478_;
    private final float xRot = 0;

    public Vec3 m_90583_() { return position; } // getPosition

    public float m_90589_() { return xRot; } // getXRot
}
