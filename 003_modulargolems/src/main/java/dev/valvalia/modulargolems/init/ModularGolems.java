/*
 * Mod entry point that Forge builds once. Its constructor hooks every registry holder onto the mod
 * event bus, sets up the config, adds the golems' attack handler and registers each compat
 * registry only when its mod is loaded. The static HANDLER carries the three client-to-server
 * packet types. loc builds ids under the mod id, and the other classes use them for their registry
 * names.
 */
package dev.valvalia.modulargolems.init;

import dev.valvalia.l2damagetracker.contents.attack.AttackEventHandler;
import dev.valvalia.l2serial.network.PacketHandler;
import dev.valvalia.modulargolems.compat.curio.CurioCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.compositematerial.CompositeCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.l2complements.L2CCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.alexscaves.ACCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.GolemEventHandlers;
import dev.valvalia.modulargolems.content.entity.common.SetFormAppearanceToServer;
import dev.valvalia.modulargolems.content.entity.dog.DogSkillToServer;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabToServer;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.init.registrate.GolemItems;
import dev.valvalia.modulargolems.init.registrate.GolemMiscs;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Golems assembled from parts of materials, whose modifiers give them their skills.
 */
@Mod(ModularGolems.MODID)
public class ModularGolems {

	public static final String MODID = "modulargolems";
	public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
	public static final PacketHandler HANDLER = new PacketHandler(loc("main"), 1,
			SetFormAppearanceToServer.class, DogSkillToServer.class, GolemTabToServer.class);

	public ModularGolems() {
		// All registration below has to happen in this constructor, while the DeferredRegisters
		// can still be attached to the mod bus before the registry events fire.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		GolemTypes.register(bus);
		GolemItems.register(bus);
		GolemMiscs.register(bus);
		GolemParticles.register(bus);
		// Registers the COMMON spec; the values are read later from the loaded config file, not
		// here.
		MGConfig.init();
		AttackEventHandler.register(1000, new GolemEventHandlers.Attacks());
		// Each compat registry is touched only behind its isLoaded check; GolemClient repeats
		// these checks for the client parts, and the two must agree.
		if (ModList.get().isLoaded("curios")) CurioCompatRegistry.register(bus);
		if (ModList.get().isLoaded("create")) CreateCompatRegistry.register(bus);
		if (ModList.get().isLoaded("compositematerial")) CompositeCompatRegistry.register(bus);
		if (ModList.get().isLoaded("l2complements")) L2CCompatRegistry.register(bus);
		if (ModList.get().isLoaded("legendary_monsters")) LMCompatRegistry.register(bus);
		if (ModList.get().isLoaded("alexscaves")) ACCompatRegistry.register(bus);
		if (ModList.get().isLoaded("eeeabsmobs")) EEEABCompatRegistry.register(bus);
		if (ModList.get().isLoaded("cataclysm")) CataCompatRegistry.register(bus);
	}

	/**
	 * For example, loc("main") gives modulargolems:main, the id used by HANDLER.
	 */
	public static ResourceLocation loc(String id) {
		return new ResourceLocation(MODID, id);
	}

}
