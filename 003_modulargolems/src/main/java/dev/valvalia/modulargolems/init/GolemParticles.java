/*
 * Registers the afterimage particle type on the mod bus and spawns it at a golem from server code.
 */
package dev.valvalia.modulargolems.init;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GolemParticles {

	/**
	 * Holds the particle entry until register hands it the mod bus; AFTERIMAGE.get() works only
	 * after that registration has run.
	 */
	private static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, ModularGolems.MODID);

	/** A fading copy of the golem, left behind where it stood. */
	public static final RegistryObject<SimpleParticleType> AFTERIMAGE = PARTICLES.register("afterimage", () -> new SimpleParticleType(false));

	public static void register(IEventBus bus) {
		PARTICLES.register(bus);
	}

	/** Leaves an afterimage at the golem's middle; sent to the clients from the server. */
	public static void spawnAfterimage(AbstractGolemEntity<?, ?> golem) {
		// On a client level this test fails and nothing is spawned, so only server-side callers
		// produce the particle.
		if (golem.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(AFTERIMAGE.get(), golem.m_20185_(), golem.m_20227_(0.5), golem.m_20189_(), 1, 0, 0, 0, 0);
	}

}
