package dev.valvalia.modulargolems.init.registrate;

import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GolemMiscs {

	private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ModularGolems.MODID);

	/** The easter-egg voice of a charge. */
	public static final RegistryObject<SoundEvent> MAN = SOUNDS.register("man", () -> SoundEvent.m_262824_(ModularGolems.loc("man")));
	/** The easter-egg voice of an earthquake. */
	public static final RegistryObject<SoundEvent> MANBA = SOUNDS.register("manba", () -> SoundEvent.m_262824_(ModularGolems.loc("manba")));

	public static void register(IEventBus bus) {
		SOUNDS.register(bus);
	}

}
