// Stand-in for Minecraft's RenderType: how a buffer is drawn, and with which texture. Types made
// by name and texture are equal when those are; types made from a composite state are each their own.
package net.minecraft.client.renderer;

import java.util.Objects;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    @Nullable
    private final ResourceLocation texture;
    @Nullable
    private final CompositeState state;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                      Runnable setup, Runnable clear) {
        // Format, mode, buffer size, both flags and setup and clear are dropped here, where the
        // game keeps them to draw the buffer, so two types made this way with one name are equal.
        this(name, null, null);
    }

    private RenderType(String name, @Nullable ResourceLocation texture, @Nullable CompositeState state) {
        super(name, () -> {}, () -> {});
        this.texture = texture;
        this.state = state;
    }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture, null); } // entityCutoutNoCull

    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture, null); } // armorCutoutNoCull

    public static RenderType m_286086_() { return new RenderType("gui_overlay", null, null); } // guiOverlay

    public static RenderType m_110484_() { return new RenderType("armor_entity_glint", null, null); } // armorEntityGlint

    public static RenderType m_110502_() { return new RenderType("lightning", null, null); } // lightning

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, // create
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, state.texture, state);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.f_110133_.equals(f_110133_) && Objects.equals(r.texture, texture) && r.state == state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(f_110133_, texture);
    }

    public static final class CompositeState {
        @Nullable
        private ResourceLocation texture;

        public static CompositeState m_110628_() { return new CompositeState(); } // builder

        public CompositeState m_173290_(RenderStateShard s) { // setTextureState
            texture = s instanceof TextureStateShard t ? t.texture : null;
            return this;
        }

        /**
         * Every setter but the texture's ignores its shard here, where the game keeps each shard
         * in the composite state.
         */
        public CompositeState m_173292_(RenderStateShard s) { return this; } // setShaderState

        public CompositeState m_110685_(RenderStateShard s) { return this; } // setTransparencyState

        public CompositeState m_110661_(RenderStateShard s) { return this; } // setCullState

        public CompositeState m_110671_(RenderStateShard s) { return this; } // setLightmapState

        public CompositeState m_110675_(RenderStateShard s) { return this; } // setOutputState

        public CompositeState m_110691_(boolean outline) { return this; } // createCompositeState
    }
}
