/*
 * Draws a spinning spiral with the trident riptide texture around a golem while the flag checked
 * at the top is set. It renders three nested copies of the "box" part from the riptide model
 * layer, sized to the golem's height. Dog golems get the spiral tilted along their body; all other
 * golems spin it upright.
 */
package dev.valvalia.modulargolems.content.entity.common;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.valvalia.modulargolems.content.core.IGolemPart;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class RiptideEffectLayer<
		T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>,
		M extends EntityModel<T> & IGolemModel<T, P, M>>
		extends RenderLayer<T, M> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/trident_riptide.png");

	private final ModelPart box;

	public RiptideEffectLayer(AbstractGolemRenderer<T, P, M> parent, EntityRendererProvider.Context ctx) {
		super(parent);
		box = ctx.m_174027_().m_171103_(ModelLayers.f_171169_).m_171324_("box");
	}

	/**
	 * Height relative to 1.8: a 1.8-tall golem gives 1.0, and a 3.6-tall one gives 2.0.
	 */
	private float bodyScale(T entity) {
		return entity.m_20206_() / 1.8f;
	}

	@Override
	public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float legAngle,
					   float legSwing, float bob, float pTick, float yRot, float xRot) {
		if (!entity.m_21209_()) return;
		VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
		if (entity instanceof DogGolemEntity) {
			// dog golems spin lying down, so the effect is laid along the body
			for (int i = 0; i < 3; ++i) {
				pose.m_85836_();
				pose.m_252880_(0.0F, entity.m_20206_() * 0.9677778F, 0.0F);
				pose.m_252781_(Axis.f_252403_.m_252977_((entity.f_19797_ + bob) * -55.0F));
				pose.m_252781_(Axis.f_252529_.m_252977_(90));
				float scale = bodyScale(entity);
				// Copies scale by 0, 0.75 and 1.5 times bodyScale for i = 0, 1 and 2.
				pose.m_85841_(i * 0.75f * scale, i * 0.75f * scale, i * 0.75f * scale);
				// The offset comes after the scale, so it is scaled too: for i = 1 on a 1.8-tall
				// dog, 0.75 × (−1.35) ≈ −1.01.
				pose.m_252880_(0.0F, (-3.6F + i * 2.25F) * scale, 0.0F);
				box.m_104301_(pose, vc, light, OverlayTexture.f_118083_);
				pose.m_85849_();
			}
		} else {
			// Golems taller than 2 use a lower start and a smaller step, so for i = 2 the offset
			// is 0.7 instead of 0.95.
			boolean large = entity.m_20206_() > 2;
			for (int i = 0; i < 3; ++i) {
				pose.m_85836_();
				// Each copy turns at its own rate of 45, 50 or 55 degrees per unit of pTick, with
				// the sign reversed.
				pose.m_252781_(Axis.f_252436_.m_252977_(pTick * -(45 + i * 5)));
				float scale = bodyScale(entity);
				pose.m_85841_(i * 0.75f * scale, i * 0.75f * scale, i * 0.75f * scale);
				if (large) {
					pose.m_252880_(0.0F, -1 + 0.85F * i, 0.0F);
				} else {
					pose.m_252880_(0.0F, -0.55F + 0.75F * i, 0.0F);
				}
				box.m_104301_(pose, vc, light, OverlayTexture.f_118083_);
				pose.m_85849_();
			}
		}
	}

}
