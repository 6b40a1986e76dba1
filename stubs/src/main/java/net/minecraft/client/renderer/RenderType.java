// Stand-in for Minecraft's RenderType: how a buffer is drawn, and with which texture.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); } // entityCutoutNoCull

    public static RenderType m_110431_(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); } // armorCutoutNoCull

    public static RenderType m_286086_() { return new RenderType("gui_overlay", null); } // guiOverlay

    public static RenderType m_110484_() { return new RenderType("armor_entity_glint", null); } // armorEntityGlint
}
