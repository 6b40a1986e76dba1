// Stand-in for Legendary Monsters' soul trident renderer: draws the trident (one vertex here)
// with the texture it picks.
package net.miauczel.legendary_monsters.entity.ProjectileEntityRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SoulTridentRenderer extends EntityRenderer<SoulTridentEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("legendary_monsters", "textures/entity/soul_trident.png");

    public SoulTridentRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SoulTridentEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { // render
        buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))).m_5954_(0, 0, 0, 1, 1, 1, 1, 0, 0, 0, light, 0, 1, 0);
    }

    @Override
    public ResourceLocation m_5478_(SoulTridentEntity entity) { // getTextureLocation
        return TEXTURE;
    }
}
