// Stand-in for Alex's Caves' RaygunRenderHelper: draws the ray of an entity using a raygun, from
// its gun to where its view meets a block (at most 25 blocks), as a flat strip of one quad.
package com.github.alexmodguy.alexscaves.client.render.item;

import com.github.alexmodguy.alexscaves.server.item.RaygunItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class RaygunRenderHelper {
    private static final RenderType RAY = RenderType.m_110458_(new ResourceLocation("alexscaves", "textures/entity/raygun_ray.png"));

    /** Where the gun is, from the entity's position: at its eyes. */
    public static Vec3 getGunOffset(LivingEntity entity, float partialTicks, boolean firstPerson, boolean left) {
        // This stub starts the ray at eye height only and ignores partialTicks, firstPerson and
        // left, unlike Alex's Caves, which starts it at the hand holding the raygun.
        return new Vec3(0, entity.m_20192_(), 0);
    }

    public static void renderRaysFor(LivingEntity entity, Vec3 position, PoseStack pose, MultiBufferSource buffers, float partialTicks,
                                     boolean firstPerson, int index) {
        if (!entity.m_6117_() || !(entity.m_21211_().m_41720_() instanceof RaygunItem)) return;
        Vec3 from = position.m_82549_(getGunOffset(entity, partialTicks, firstPerson, false));
        Vec3 to = entity.m_9236_().m_45547_(new ClipContext(from, from.m_82549_(entity.m_20252_(partialTicks).m_82490_(25)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_82450_();
        Vec3 a = from.m_82546_(position), b = to.m_82546_(position);
        VertexConsumer buffer = buffers.m_6299_(RAY);
        var m = pose.m_85850_().m_252922_();
        for (Vec3 v : new Vec3[]{a.m_82520_(0, -0.05, 0), a.m_82520_(0, 0.05, 0), b.m_82520_(0, 0.05, 0), b.m_82520_(0, -0.05, 0)})
            buffer.m_252986_(m, (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).m_5752_();
    }
}
