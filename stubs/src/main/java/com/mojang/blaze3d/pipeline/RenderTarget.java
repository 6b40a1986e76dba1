// Stand-in for Minecraft's RenderTarget: a frame buffer (nothing is drawn into it here).
package com.mojang.blaze3d.pipeline;

/**
 * Both methods do nothing here, unlike Minecraft's.
 */
public class RenderTarget {
    public void m_83945_(RenderTarget other) { // copyDepthFrom
    }

    public void m_83947_(boolean setViewport) { // bindWrite
    }
}
