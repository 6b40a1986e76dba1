// Stand-in for Minecraft's ItemRenderer: an item drawn in the world is recorded by the buffers
// that stand in for the game's.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, // renderStatic
                          MultiBufferSource buffers, @Nullable Level level, int seed) {
        // Display context, light, overlay, level and seed are ignored, and any other buffer source
        // gets nothing.
        if (!stack.m_41619_() && buffers instanceof MultiBufferSource.BufferSource recorder) recorder.item(stack, pose);
    }
}
