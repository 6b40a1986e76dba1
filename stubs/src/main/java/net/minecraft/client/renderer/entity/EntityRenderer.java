// Stand-in for Minecraft's EntityRenderer: draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_; // shadowRadius
    protected final EntityRenderDispatcher f_114476_ = Minecraft.m_91087_().m_91290_(); // entityRenderDispatcher

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { // render
    }

    /**
     * The frustum is ignored here; Minecraft's also culls the entity's bounding box against it.
     */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { // shouldRender
        return entity.m_6000_(camX, camY, camZ);
    }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
