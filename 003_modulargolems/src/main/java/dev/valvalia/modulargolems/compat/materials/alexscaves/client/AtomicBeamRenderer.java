/*
 * Draws one frame of a golem's atomic beam in the pose space of the entity base. It returns before
 * pushing a pose when the beam is inactive, has no progress, has no end, is near zero length or
 * has a non-positive scale. Otherwise it turns the mouth-to-end vector into two angles and rotates
 * the pose so local +Z runs from the mouth toward the end. It then draws the inner and outer plain
 * passes, then both glow passes if Citadel is available, then the end cap. All of these share one
 * pushed pose, which is popped at the end.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.impl.GolemBeamSource;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders a golem's atomic beam as textured inner and outer rings from the mouth to the beam end, with optional
 * irradiated glow passes and an animated end cap.
 */
public final class AtomicBeamRenderer {

	/**
	 * This is added after width has been divided by scale, so the outer ring is always 0.25 wider
	 * in local units.
	 */
	private static final float OUTER_WIDTH_BONUS = 0.25F;
	/**
	 * Each axis offsets the mouth by at most 0.075. The three axes use the same sine, shifted by
	 * 1.2 and 2.4 radians, at 4 radians per tick.
	 */
	private static final float SHAKE_AMPLITUDE = 0.075F;
	private static final float SHAKE_FREQUENCY = 4F;
	/**
	 * Shorter beams are skipped because a zero-length direction cannot be normalized.
	 */
	private static final float MIN_LENGTH = 0.0001F;
	private static final int PACKED_LIGHT = 0xF0;

	private AtomicBeamRenderer() {
	}

	public static void render(GolemBeamSource golem, PoseStack stack, MultiBufferSource source, float partialTicks) {
		if (!golem.isBeamActive()) {
			return;
		}
		// Progress scales the width, so a progress of 0 or below would draw nothing visible.
		float progress = golem.getBeamProgress(partialTicks);
		if (progress <= 0F) {
			return;
		}

		Vec3 end = golem.getBeamEnd(partialTicks);
		if (end == null) {
			return;
		}
		Vec3 mouth = golem.getBeamMouth(partialTicks);
		Vec3 direction = end.m_82546_(mouth);
		float length = (float) direction.m_82553_();
		if (length < MIN_LENGTH) {
			return;
		}

		// Width and length are divided by the golem's scale below.
		float scale = scaleOf(golem);
		// Guards the divisions at the width and length lines below against zero or a flipped sign.
		if (scale <= 0F) {
			return;
		}

		direction = direction.m_82541_();
		// acos of the Y component gives the angle from +Y, and atan2(z, x) gives the yaw in the XZ
		// plane. For a direction of (1, 0, 0), rotX is π/2 and rotY is 0, so both X rotations
		// below cancel and only the Y turn remains.
		float targetRotX = (float) Math.acos(direction.f_82480_);
		float targetRotY = (float) Math.atan2(direction.f_82481_, direction.f_82479_);
		float age = tickCount(golem) + partialTicks;
		// For example, progress 0.5 gives a width of 0.75, and at a scale of 2 this becomes 0.375
		// in local units.
		float width = progress * 1.5F;
		float shakeX = (float) Math.sin(age * SHAKE_FREQUENCY) * SHAKE_AMPLITUDE;
		float shakeY = (float) Math.sin(age * SHAKE_FREQUENCY + 1.2F) * SHAKE_AMPLITUDE;
		float shakeZ = (float) Math.sin(age * SHAKE_FREQUENCY + 2.4F) * SHAKE_AMPLITUDE;

		width /= scale;
		length /= scale;

		// Anchor the beam at the mouth, relative to the entity base (PoseStack origin).
		Vec3 mouthOffset = mouth.m_82546_(positionOf(golem));

		// This push is paired with the pop at the end. All early returns happen before it, so the
		// stack stays balanced.
		stack.m_85836_();
		stack.m_85837_(mouthOffset.f_82479_ + shakeX, mouthOffset.f_82480_ + shakeY, mouthOffset.f_82481_ + shakeZ);
		// 57.295776 converts radians to degrees. The Y rotation and then the X rotation aim local
		// +Z along the beam, and the final 45° Z turn spins the rings about that axis.
		stack.m_252781_(Axis.f_252436_.m_252977_((((float) Math.PI / 2F) - targetRotY) * 57.295776F));
		stack.m_252781_(Axis.f_252529_.m_252977_((-((float) Math.PI / 2F) + targetRotX) * 57.295776F));
		stack.m_252781_(Axis.f_252403_.m_252977_(45.0F));

		// Plain inner and outer passes.
		renderBeamPass(stack, source, width, length, age, true, false);
		// Plain passes are drawn even without Citadel; glow passes only add to them.
		renderBeamPass(stack, source, width, length, age, false, false);

		if (AtomicBeamRenderTypes.glowAvailable()) {
			// Glow passes into the irradiated target: inner, then outer.
			AtomicBeamRenderTypes.queueGlowEffect();
			// The glow effect is queued before each glow pass, so both passes request the post
			// effect.
			renderBeamPass(stack, source, width, length, age, true, true);
			AtomicBeamRenderTypes.queueGlowEffect();
			renderBeamPass(stack, source, width, length, age, false, true);
		}

		// Animated end cap near the far end of the beam.
		BeamEndCap.render(stack, source, width, length, age);

		// This pops the pose pushed before the translation, so the caller gets back its untouched
		// stack.
		stack.m_85849_();
	}

	/**
	 * Draws one ring of the beam column: the inner ring has 4 segments, the outer ring 8, is slightly wider and fades
	 * out towards the end.
	 */
	private static void renderBeamPass(PoseStack stack, MultiBufferSource source, float width, float length, float age,
									   boolean inner, boolean glowPass) {
		// The inner ring has 4 segments, scrolls at half speed and keeps a steady alpha of 0.5.
		// The outer ring has 8 segments, scrolls at full speed and fades from alpha 1 at the mouth
		// to 0 at the end.
		int vertices;
		RenderType type;
		float speed;
		float startAlpha;
		float endAlpha;
		float adjustedWidth;
		if (inner) {
			vertices = 4;
			type = glowPass ? AtomicBeamRenderTypes.INNER_GLOW : AtomicBeamRenderTypes.INNER;
			speed = 0.5F;
			startAlpha = 0.5F;
			endAlpha = 0.5F;
			adjustedWidth = width;
		} else {
			vertices = 8;
			type = glowPass ? AtomicBeamRenderTypes.OUTER_GLOW : AtomicBeamRenderTypes.OUTER;
			adjustedWidth = width + OUTER_WIDTH_BONUS;
			speed = 1F;
			startAlpha = 1F;
			endAlpha = 0F;
		}

		VertexConsumer consumer = source.m_6299_(type);
		Matrix4f matrix = stack.m_85850_().m_252922_();
		Matrix3f normalMatrix = stack.m_85850_().m_252943_();
		// V scrolls with age. For example, at age 20 the inner ring starts at v = -2.5, and its
		// texture spans 0.5 V per local unit of length, against 0.15 for the outer ring.
		float v = age * -0.25F * speed;
		float vEnd = v + length * (inner ? 0.5F : 0.15F);
		float prevX = -adjustedWidth;
		float prevY = 0F;
		float prevU = 0F;

		// The loop bound is inclusive, so it emits vertices + 1 quads. The angle starts at π, so
		// at j = 0 the point equals the starting prev point (-w, 0) and that first quad has zero
		// width. The last point returns to the start and closes the ring.
		for (int j = 0; j <= vertices; j++) {
			float x = Mth.m_14089_(3.1415927F + (j * 6.2831855F / vertices)) * adjustedWidth;
			float y = Mth.m_14031_(3.1415927F + (j * 6.2831855F / vertices)) * adjustedWidth;
			// U advances by 1 per segment, so one copy of the texture's U range spans each
			// segment.
			float nextU = j + 1F;

			// One quad per segment: narrowed to 0.55x at the mouth, full width at the far end.
			consumer.m_252986_(matrix, prevX * 0.55F, prevY * 0.55F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, startAlpha)
					.m_7421_(prevU, v).m_86008_(OverlayTexture.f_118083_).m_85969_(PACKED_LIGHT)
					.m_252939_(normalMatrix, 0.0F, -1.0F, 0.0F).m_5752_();
			// The vertex order per quad is near-prev, far-prev, far-current, near-current.
			consumer.m_252986_(matrix, prevX, prevY, length).m_85950_(1.0F, 1.0F, 1.0F, endAlpha).m_7421_(prevU, vEnd)
					.m_86008_(OverlayTexture.f_118083_).m_85969_(PACKED_LIGHT)
					.m_252939_(normalMatrix, 0.0F, -1.0F, 0.0F).m_5752_();
			consumer.m_252986_(matrix, x, y, length).m_85950_(1.0F, 1.0F, 1.0F, endAlpha).m_7421_(nextU, vEnd)
					.m_86008_(OverlayTexture.f_118083_).m_85969_(PACKED_LIGHT)
					.m_252939_(normalMatrix, 0.0F, -1.0F, 0.0F).m_5752_();
			consumer.m_252986_(matrix, x * 0.55F, y * 0.55F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, startAlpha)
					.m_7421_(nextU, v).m_86008_(OverlayTexture.f_118083_).m_85969_(PACKED_LIGHT)
					.m_252939_(normalMatrix, 0.0F, -1.0F, 0.0F).m_5752_();

			prevX = x;
			prevY = y;
			prevU = nextU;
		}
	}

	/**
	 * Sources that are not golems are drawn at scale 1.
	 */
	private static float scaleOf(GolemBeamSource golem) {
		return golem instanceof AbstractGolemEntity<?, ?> entity ? entity.m_6134_() : 1F;
	}

	/**
	 * Sources that are not entities use tick 0, so their shake and scroll move only with
	 * partialTicks.
	 */
	private static int tickCount(GolemBeamSource golem) {
		return golem instanceof Entity entity ? entity.f_19797_ : 0;
	}

	private static Vec3 positionOf(GolemBeamSource golem) {
		return golem instanceof Entity entity ? entity.m_20182_() : Vec3.f_82478_;
	}
}
