// Stand-in for Citadel's LightningRender: keeps the latest bolt of each owner while it lives and
// draws each as a zigzag of thin quads, one per segment, into the lightning render type.
package com.github.alexthe666.citadel.client.render;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class LightningRender {
    private final Map<Object, LightningBoltData> bolts = new LinkedHashMap<>();
    private final Map<Object, Float> born = new LinkedHashMap<>();
    private float time;

    /**
     * partialTicks goes unused and each call replaces the owner's bolt, whereas Citadel keeps
     * several bolts per owner, timed by game time and partial ticks.
     */
    public void update(Object owner, LightningBoltData bolt, float partialTicks) {
        bolts.put(owner, bolt);
        born.put(owner, time);
    }

    public void render(float partialTicks, PoseStack pose, MultiBufferSource buffers) {
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110502_());
        var m = pose.m_85850_().m_252922_();
        RandomSource random = RandomSource.m_216335_(0);
        bolts.forEach((owner, bolt) -> {
            Vec3 step = bolt.end.m_82546_(bolt.start).m_82490_(1.0 / bolt.segments), at = bolt.start;
            for (int i = 1; i <= bolt.segments; i++) {
                Vec3 next = i == bolt.segments ? bolt.end : bolt.start.m_82549_(step.m_82490_(i)).m_272010_(random, bolt.info.spread * 2);
                for (Vec3 v : new Vec3[]{at, at.m_82520_(0, bolt.size, 0), next.m_82520_(0, bolt.size, 0), next})
                    buffer.m_252986_(m, (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).m_5752_();
                at = next;
            }
        });
        time += 1;
        bolts.keySet().removeIf(owner -> time - born.get(owner) >= bolts.get(owner).lifespan);
    }
}
