/*
 * Keeps the Curios integration as a single instance that register creates. That instance holds a
 * menu type for a golem's curios list and a tab among the golem menus that opens it. It also adds
 * a client-setup listener that binds the menu type to its screen. get returns null until register
 * has run, so anything that reads menuType must come after it.
 */
package dev.valvalia.modulargolems.compat.curio;

import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabToken;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

/**
 * The Curios compat, made only when curios is loaded: a golem's curios list, its screen, and its
 * tab among the golem's menus.
 */
public class CurioCompatRegistry {

	@Nullable
	private static CurioCompatRegistry instance;

	public final RegistryObject<MenuType<GolemCuriosListMenu>> menuType;
	public final GolemTabToken tab;

	private CurioCompatRegistry(IEventBus bus) {
		var menus = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ModularGolems.MODID);
		// On the client the menu is rebuilt through GolemCuriosListMenu.fromNetwork from the data
		// the server sends.
		menuType = menus.register("golem_curios", () -> IForgeMenuType.create(GolemCuriosListMenu::fromNetwork));
		// The menu type entry only gets filled because its DeferredRegister is attached to the mod
		// bus here.
		menus.register(bus);
		// The tab is registered directly in the constructor, not deferred, so it exists as soon as
		// register returns.
		tab = GolemTabRegistry.register(ModularGolems.loc("curios"), GolemCuriosListMenu::open);
		// The screen is bound at client setup, after registration, so menuType.get() has a value
		// by then.
		bus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, e -> MenuScreens.m_96206_(menuType.get(), GolemCuriosListScreen::new));
	}

	/** The compat, or null when curios is not loaded. */
	@Nullable
	public static CurioCompatRegistry get() {
		return instance;
	}

	public static void register(IEventBus bus) {
		instance = new CurioCompatRegistry(bus);
	}

}
