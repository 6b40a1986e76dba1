/*
 * Holds one DeferredRegister for golem modifiers, tied to the mod's own modifier registry, with
 * six entries that their suppliers build lazily. register hands it to the event bus, and the
 * RegistryObject fields resolve only after that registration has run.
 */
package dev.valvalia.modulargolems.compat.materials.compositematerial;

import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.DungeonAttackModifier;
import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.DungeonHealModifier;
import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.ObsidianModifier;
import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.PrimitiveBlastModifier;
import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.PrimitiveCurseModifier;
import dev.valvalia.modulargolems.compat.materials.compositematerial.modifier.ResonantHealModifier;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The composite material compat, registered only when compositematerial is loaded. Primitive
 * Curse stops at the three upgrade slots a golem starts with.
 */
public class CompositeCompatRegistry {

	/**
	 * The registry name comes from ModularGolems.loc("modifier"), so the entries land in the mod's
	 * modifier registry under the MODID namespace.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);

	public static final RegistryObject<DungeonAttackModifier> DUNGEON_ATTACK = MODIFIERS.register("dungeon_attack",
			() -> new DungeonAttackModifier(StatFilterType.ATTACK, 5));
	public static final RegistryObject<DungeonHealModifier> DUNGEON_HEAL = MODIFIERS.register("dungeon_heal",
			() -> new DungeonHealModifier(StatFilterType.HEALTH, 5));
	/**
	 * Built through the no-argument constructor, so this entry takes no stat filter or level from
	 * here.
	 */
	public static final RegistryObject<ObsidianModifier> OBSIDIAN = MODIFIERS.register("obsidian", ObsidianModifier::new);
	public static final RegistryObject<PrimitiveBlastModifier> PRIMITIVE_BLAST = MODIFIERS.register("primitive_blast",
			() -> new PrimitiveBlastModifier(StatFilterType.ATTACK, 5));
	public static final RegistryObject<PrimitiveCurseModifier> PRIMITIVE_CURSE = MODIFIERS.register("primitive_curse",
			() -> new PrimitiveCurseModifier(StatFilterType.HEALTH, 3));
	public static final RegistryObject<ResonantHealModifier> RESONANT_HEAL = MODIFIERS.register("resonant_heal",
			() -> new ResonantHealModifier(StatFilterType.HEALTH, 5));

	public static void register(IEventBus bus) {
		// This must run during mod setup with the mod event bus; until then, get() cannot resolve
		// any of the fields above.
		MODIFIERS.register(bus);
	}

}
