// Stand-in for Minecraft's RenderStateShard: a named part of how something is drawn (texture,
// shader, blending, culling, light, target). Nothing is drawn here, so only the texture is read.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_; // name

    protected static final RenderStateShard f_173074_ = new Plain("entity_translucent_emissive_shader"); // a shader
    protected static final RenderStateShard f_110139_ = new Plain("translucent_transparency"); // TRANSLUCENT_TRANSPARENCY
    protected static final RenderStateShard f_110110_ = new Plain("no_cull"); // NO_CULL
    protected static final RenderStateShard f_110152_ = new Plain("lightmap"); // LIGHTMAP
    protected static final RenderStateShard f_110129_ = new OutputStateShard("main_target", () -> {}, () -> {}); // MAIN_TARGET

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        // The setup and clear runnables are dropped here, where the game keeps them to run before
        // and after drawing.
        this.f_110133_ = name;
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    private static final class Plain extends RenderStateShard {
        Plain(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    protected static class TextureStateShard extends RenderStateShard {
        @Nullable
        final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture", () -> {}, () -> {});
            // Blur and mipmap are ignored here.
            this.texture = texture;
        }
    }

    protected static class OutputStateShard extends RenderStateShard {
        public OutputStateShard(String name, Runnable setup, Runnable clear) {
            super(name, setup, clear);
        }
    }
}
