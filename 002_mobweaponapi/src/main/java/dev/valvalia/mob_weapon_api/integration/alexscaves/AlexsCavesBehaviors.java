/*
 * Binds each Alex's Caves weapon item to its behaviour in the WeaponRegistry; the three spears
 * share SpearBehavior and are told apart by Kind. MobWeaponAPI calls register at common setup,
 * after item registration, when the registry objects can be read with get().
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;

import dev.valvalia.mob_weapon_api.api.WeaponRegistry;

/**
 * The behaviours of the Alex's Caves weapons. Only loaded when Alex's Caves is.
 */
public final class AlexsCavesBehaviors {

	private AlexsCavesBehaviors() {
	}

	/**
	 * Calling register again replaces every entry, since the registry keeps one behaviour per
	 * item.
	 */
	public static void register() {
		WeaponRegistry.register(ACItemRegistry.LIMESTONE_SPEAR.get(), new SpearBehavior(SpearBehavior.Kind.LIMESTONE));
		WeaponRegistry.register(ACItemRegistry.EXTINCTION_SPEAR.get(), new SpearBehavior(SpearBehavior.Kind.EXTINCTION));
		WeaponRegistry.register(ACItemRegistry.FROSTMINT_SPEAR.get(), new SpearBehavior(SpearBehavior.Kind.FROSTMINT));
		WeaponRegistry.register(ACItemRegistry.RAYGUN.get(), new RaygunBehavior());
		WeaponRegistry.register(ACItemRegistry.GALENA_GAUNTLET.get(), new GalenaGauntletBehavior());
		WeaponRegistry.register(ACItemRegistry.ORTHOLANCE.get(), new OrtholanceBehavior());
		WeaponRegistry.register(ACItemRegistry.DREADBOW.get(), new DreadbowBehavior());
		WeaponRegistry.register(ACItemRegistry.SHOT_GUM.get(), new ShotGumBehavior());
		WeaponRegistry.register(ACItemRegistry.SEA_STAFF.get(), new SeaStaffBehavior());
		// The hook's own entity works for a mob owner through the hook mixin; as a weapon it only melees.
		WeaponRegistry.register(ACItemRegistry.CANDY_CANE_HOOK.get(), new MeleeBehavior());
	}

}
