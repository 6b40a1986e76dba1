/*
 * Registers the Alex's Caves additions through two deferred registers bound to the mod bus, and
 * sets up the client renderers at client setup. The effect and the two modifiers are registry
 * objects from class load. Their values only exist once the mod bus has fired registration. The
 * beam renderer listens on the Forge game bus after each living entity is drawn, and it acts only
 * for golems.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves;

import dev.valvalia.modulargolems.compat.materials.alexscaves.client.AtomicBeamRenderer;
import dev.valvalia.modulargolems.compat.materials.alexscaves.client.MagneticWeaponLightningRenderer;
import dev.valvalia.modulargolems.compat.materials.alexscaves.client.RaygunBeamRenderer;
import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.AtomicBoostedEffect;
import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.AtomicBreathModifier;
import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.CandyDashModifier;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Alex's Caves compat, made only when alexscaves is loaded: the atomic boost effect, the atomic
 * breath and candy dash modifiers, and on the client the golems' ray-gun rays, the lightning of
 * magnetic weapons (with Citadel) and the beam of a breathing golem.
 */
public class ACCompatRegistry {

	private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, ModularGolems.MODID);
	/**
	 * The modifiers go into the mod's own modifier registry, keyed by
	 * ModularGolems.loc("modifier") under this mod's id.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);

	/**
	 * The effect is created only when its supplier runs at registration, with the BENEFICIAL
	 * category and the colour as given.
	 */
	public static final RegistryObject<AtomicBoostedEffect> EFF_ATOMIC = EFFECTS.register("atomic_boost", () -> new AtomicBoostedEffect(MobEffectCategory.BENEFICIAL, 0x69E32C));
	/**
	 * Both modifiers allow level 1 at most; atomic breath counts under the ATTACK filter and candy
	 * dash under MOVEMENT.
	 */
	public static final RegistryObject<AtomicBreathModifier> ATOMIC_BREATH = MODIFIERS.register("atomic_breath", () -> new AtomicBreathModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<CandyDashModifier> CANDY_DASH = MODIFIERS.register("candy_dash", () -> new CandyDashModifier(StatFilterType.MOVEMENT, 1));

	public static void register(IEventBus bus) {
		// Both registers must be attached before the mod bus fires registration, or the
		// RegistryObjects above never get values.
		EFFECTS.register(bus);
		MODIFIERS.register(bus);
		// FMLClientSetupEvent only fires on the client, so a dedicated server never loads these
		// renderers through this path.
		bus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, e -> {
			RaygunBeamRenderer.register();
			// The magnetic-weapon lightning renderer is added only when citadel is loaded; the
			// ray-gun renderer is always added.
			if (ModList.get().isLoaded("citadel")) MagneticWeaponLightningRenderer.register();
			// Render events fire on MinecraftForge.EVENT_BUS, not the mod bus, so the beam
			// listener is added there.
			MinecraftForge.EVENT_BUS.addListener(ACCompatRegistry::renderBeam);
		});
	}

	/** A breathing golem's beam, drawn after the golem. */
	private static void renderBeam(RenderLivingEvent.Post<?, ?> event) {
		// Any entity that is not an AbstractGolemEntity is skipped. Golems are handed on with the
		// event's pose stack, buffer source and partial tick.
		if (event.getEntity() instanceof AbstractGolemEntity<?, ?> golem)
			AtomicBeamRenderer.render(golem, event.getPoseStack(), event.getMultiBufferSource(), event.getPartialTick());
	}

}
