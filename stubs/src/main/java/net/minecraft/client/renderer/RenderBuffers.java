// Stand-in for Minecraft's RenderBuffers: the buffers a frame is drawn into (a recorder here).
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; } // bufferSource

    /** Stand-in helper: starts a new frame with an empty recorder. */
    public MultiBufferSource.BufferSource newFrame() {
        return bufferSource = new MultiBufferSource.BufferSource();
    }
}
