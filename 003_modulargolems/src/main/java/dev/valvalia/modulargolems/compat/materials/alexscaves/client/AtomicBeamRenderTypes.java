/*
 * Builds the render types used to draw the atomic beam: plain inner and outer layers, glow
 * variants, and one type per end-cap frame. All of them come from beam(), which differs only in
 * texture and output target. Glow variants write into the Citadel irradiated post-effect target
 * when Citadel is loaded; without Citadel they get the same state as the plain ones. The static
 * fields depend on one another, so their order of declaration matters. Static initializers run top
 * to bottom, so BEAM_END and IRRADIATED_OUTPUT exist before any beam() call reads them.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexmodguy.alexscaves.client.ClientProxy;
import com.github.alexthe666.citadel.client.shader.PostEffectRegistry;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Render types for the atomic beam: the inner and outer beam layers, their glow variants drawn into the Citadel
 * irradiated post-effect target, and the animated end-cap layers.
 */
final class AtomicBeamRenderTypes extends RenderType {

	/** Number of end-cap texture frames. */
	private static final int END_FRAME_COUNT = 3;

	/** Whether Citadel is loaded, enabling the irradiated glow pass. */
	private static final boolean GLOW_AVAILABLE = ModList.get().isLoaded("citadel");

	/**
	 * The inner texture backs both INNER and INNER_GLOW, and the outer texture backs both OUTER
	 * and OUTER_GLOW.
	 */
	private static final ResourceLocation BEAM_INNER = new ResourceLocation("alexscaves",
			"textures/entity/tremorzilla/tremorzilla_beam_inner.png");
	private static final ResourceLocation BEAM_OUTER = new ResourceLocation("alexscaves",
			"textures/entity/tremorzilla/tremorzilla_beam_outer.png");
	/**
	 * The static block below fills this array, and it runs before the END_CAP block further down,
	 * so every frame texture is set when END_CAP is built.
	 */
	private static final ResourceLocation[] BEAM_END = new ResourceLocation[END_FRAME_COUNT];

	static {
		for (int i = 0; i < END_FRAME_COUNT; i++) {
			BEAM_END[i] = new ResourceLocation("alexscaves",
					"textures/entity/tremorzilla/tremorzilla_beam_end_" + i + ".png");
		}
	}

	/** Copies the main depth buffer into the irradiated post-effect target and binds it; rebinds the main target after. */
	private static final OutputStateShard IRRADIATED_OUTPUT = new OutputStateShard("irradiated_target", () -> {
		// A null target makes the setup step do nothing, so the quads go to whatever target is
		// bound; the clear step still rebinds the main target.
		RenderTarget rendertarget = PostEffectRegistry.getRenderTargetFor(ClientProxy.IRRADIATED_SHADER);
		if (rendertarget != null) {
			rendertarget.m_83945_(Minecraft.m_91087_().m_91385_());
			rendertarget.m_83947_(false);
		}
	}, () -> Minecraft.m_91087_().m_91385_().m_83947_(false));

	/**
	 * Never called; extending RenderType only gives access to its protected state-shard classes.
	 */
	private AtomicBeamRenderTypes() {
		super("modulargolems_atomic_beam_types", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
				256, false, false, () -> {
		}, () -> {
		});
	}

	/**
	 * These fields are declared after IRRADIATED_OUTPUT, so they are initialized after it.
	 */
	static final RenderType INNER = beam(BEAM_INNER, false);
	static final RenderType OUTER = beam(BEAM_OUTER, false);
	private static final RenderType[] END_CAP = new RenderType[END_FRAME_COUNT];

	static {
		for (int i = 0; i < END_FRAME_COUNT; i++) {
			END_CAP[i] = beam(BEAM_END[i], false);
		}
	}

	/**
	 * The output shard is chosen only when glow is requested and Citadel is loaded.
	 */
	static final RenderType INNER_GLOW = beam(BEAM_INNER, true);
	static final RenderType OUTER_GLOW = beam(BEAM_OUTER, true);

	/**
	 * floorMod wraps any int, negatives included, into 0..2: frame 4 gives index 1, frame -1 gives
	 * index 2.
	 */
	static RenderType endCap(int frame) {
		return END_CAP[Math.floorMod(frame, END_FRAME_COUNT)];
	}

	/** Queues the Citadel irradiated effect to run next tick. */
	static void queueGlowEffect() {
		// Without Citadel this is a no-op, so PostEffectRegistry is never touched.
		if (GLOW_AVAILABLE) {
			PostEffectRegistry.renderEffectForNextTick(ClientProxy.IRRADIATED_SHADER);
		}
	}

	static boolean glowAvailable() {
		return GLOW_AVAILABLE;
	}

	/**
	 * Every beam type shares the same blend, cull, lightmap and overlay shards; only the texture
	 * and output target vary.
	 */
	private static RenderType beam(ResourceLocation texture, boolean glow) {
		CompositeState renderState = CompositeState.m_110628_()
				.m_173290_(new TextureStateShard(texture, false, false))
				.m_173292_(RenderStateShard.f_173074_)
				.m_110685_(RenderStateShard.f_110139_)
				.m_110661_(RenderStateShard.f_110110_)
				.m_110671_(RenderStateShard.f_110152_)
				.m_110675_(glow && GLOW_AVAILABLE ? IRRADIATED_OUTPUT : RenderStateShard.f_110129_)
				.m_110691_(false);
		return RenderType.m_173215_("modulargolems_atomic_beam", DefaultVertexFormat.f_85812_,
				VertexFormat.Mode.QUADS, 256, true, true, renderState);
	}
}
