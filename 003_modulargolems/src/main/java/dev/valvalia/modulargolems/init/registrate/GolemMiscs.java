/*
 * Registers two sound events and the equipment menu type, each on its own DeferredRegister, and
 * attaches both registers to the mod bus in register.
 */
package dev.valvalia.modulargolems.init.registrate;

import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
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

	/**
	 * Kept apart from SOUNDS because each DeferredRegister serves a single registry.
	 */
	private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ModularGolems.MODID);

	/** A golem's equipment menu; the client's is made for the golem whose id the server sends. */
	public static final RegistryObject<MenuType<EquipmentsMenu>> EQUIPMENTS = MENUS.register("equipments", () -> IForgeMenuType.create(EquipmentsMenu::fromNetwork));

	/**
	 * Both registers must be attached, or the menu type that GolemClient binds its screen to would
	 * never exist.
	 */
	public static void register(IEventBus bus) {
		SOUNDS.register(bus);
		MENUS.register(bus);
	}

}
