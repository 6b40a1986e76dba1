// Stand-in for Citadel's PostEffectRegistry: post shaders by name, each with its render target, and
// those asked to run on the next frame.
package com.github.alexthe666.citadel.client.shader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.resources.ResourceLocation;

public class PostEffectRegistry {
    private static final Map<ResourceLocation, RenderTarget> TARGETS = new HashMap<>();
    private static final Set<ResourceLocation> NEXT = new HashSet<>();

    public static RenderTarget getRenderTargetFor(ResourceLocation shader) {
        return TARGETS.computeIfAbsent(shader, k -> new RenderTarget());
    }

    /**
     * Only records the name; Citadel runs that post shader on the next frame.
     */
    public static void renderEffectForNextTick(ResourceLocation shader) {
        NEXT.add(shader);
    }
}
