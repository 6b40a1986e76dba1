/*
 * Holds the modifier registrations for the L2Complements compat and attaches them to an event bus.
 */
package dev.valvalia.modulargolems.compat.materials.l2complements;

import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The L2Complements compat, registered only when l2complements is loaded: the Poseidon riptide
 * charge.
 */
public class L2CCompatRegistry {

	/**
	 * Static fields initialise in order, so this register must stay above the entry that uses it.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);

	/**
	 * Built through a no-argument constructor, unlike the skills that take a stat filter and a
	 * maximum level.
	 */
	public static final RegistryObject<PoseidonRiptideModifier> POSEIDON_RIPTIDE = MODIFIERS.register("poseidon_riptide", PoseidonRiptideModifier::new);

	/**
	 * Call once, with the mod event bus; the entry resolves only after the register has fired.
	 */
	public static void register(IEventBus bus) {
		MODIFIERS.register(bus);
	}

}
