package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraftforge.fml.ModList;

/**
 * Renders the animated end cap of the atomic beam with {@link AtomicBeamEndModel}. Only available when Citadel is
 * loaded; the model is created lazily on first use.
 */
final class BeamEndCap {

	/** Distance the end cap is drawn short of the beam's end. */
	private static final float END_REACH = 1.5F;

	/**
	 * Must match the frame count in AtomicBeamRenderTypes; endCap wraps any index with floorMod.
	 */
	private static final int END_FRAME_COUNT = 3;

	private static final int PACKED_LIGHT = 0xF0;

	/**
	 * The Citadel check runs once. model is non-null only when available is true.
	 */
	private static boolean resolved;
	private static boolean available;
	private static Object model;

	private BeamEndCap() {
	}

	/**
	 * Expects the pose to be oriented along the beam, with the mouth at the origin.
	 */
	static void render(PoseStack stack, MultiBufferSource source, float width, float length, float age) {
		if (!resolve()) {
			return;
		}
		// The cast binds before the division. With age 7.9: 7 / 2 = 3, and 3 % 3 = 0. The frame
		// changes every 2 ticks, cycling 0, 1, 2.
		int frame = (int) age / 2 % END_FRAME_COUNT;
		VertexConsumer consumer = source.m_6299_(AtomicBeamRenderTypes.endCap(frame));
		stack.m_85836_();
		// For beams shorter than END_REACH the cap sits behind the mouth.
		stack.m_252880_(0F, 0F, length - END_REACH);
		stack.m_252781_(Axis.f_252403_.m_252977_(45F));
		stack.m_252781_(Axis.f_252529_.m_252977_(90F));
		// Uniform scaling by width makes the cap grow with beam progress.
		stack.m_85841_(width, width, width);
		AtomicBeamEndModel endModel = (AtomicBeamEndModel) model;
		// The model instance is shared, so its pose is reset on every draw.
		endModel.resetToDefaultPose();
		endModel.m_7695_(stack, consumer, PACKED_LIGHT, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
		stack.m_85849_();
	}

	private static boolean resolve() {
		if (!resolved) {
			resolved = true;
			available = ModList.get().isLoaded("citadel");
			if (available) {
				model = new AtomicBeamEndModel();
			}
		}
		return available;
	}
}
