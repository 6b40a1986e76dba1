/*
 * BEAM is built once when the class loads and carries the whole render state. The constructor
 * exists only because a subclass must have one.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The guardian laser's render type: its texture, translucent and seen from both sides. Extending
 * RenderType only gives access to its state shards.
 */
final class MGGuardianLaserRenderTypes extends RenderType {

	/**
	 * The texture is read from the eeeabsmobs namespace, so this depends on that mod's assets
	 * being loaded.
	 */
	static final RenderType BEAM = RenderType.m_173215_("modulargolems_guardian_laser", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true,
			CompositeState.m_110628_()
					.m_173290_(new TextureStateShard(new ResourceLocation("eeeabsmobs", "textures/entity/effect/guardian_laser.png"), false, false))
					.m_173292_(RenderStateShard.f_173074_)
					.m_110685_(RenderStateShard.f_110139_)
					.m_110661_(RenderStateShard.f_110110_)
					.m_110671_(RenderStateShard.f_110152_)
					.m_110691_(false));

	private MGGuardianLaserRenderTypes() {
		// Empty setup and clear actions; the constructor is private, and nothing in this class
		// calls it.
		super("modulargolems_guardian_laser_types", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, false, () -> {
		}, () -> {
		});
	}

}
