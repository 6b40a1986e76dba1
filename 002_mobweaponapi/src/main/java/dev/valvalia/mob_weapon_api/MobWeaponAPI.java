/*
 * Mod entry point. The constructor hooks setup onto the mod event bus, and setup fills the
 * WeaponRegistry with Alex's Caves behaviours only when that mod is present.
 */
package dev.valvalia.mob_weapon_api;

import dev.valvalia.mob_weapon_api.integration.alexscaves.AlexsCavesBehaviors;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Lets mobs wield weapons: items get behaviours in the WeaponRegistry, and a mob given a
 * WeaponUseGoal wields the one in its main hand.
 */
@Mod(MobWeaponAPI.MODID)
public class MobWeaponAPI {

	public static final String MODID = "mob_weapon_api";

	public MobWeaponAPI() {
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
	}

	private void setup(FMLCommonSetupEvent event) {
		// The Alex's Caves items exist once registration has run.
		if (ModList.get().isLoaded("alexscaves")) AlexsCavesBehaviors.register();
	}

}
