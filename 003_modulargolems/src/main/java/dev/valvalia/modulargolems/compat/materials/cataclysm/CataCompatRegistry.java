/*
 * Declares the Cataclysm content as deferred registry entries and hooks it up when register is
 * called. Boss modifiers go into the mod's modifier registry, and golem armour goes into the item
 * registry. The register call also adds a chest appearance check and two living-tick listeners.
 * All but one modifier are made by mod, which fixes the ATTACK filter and a max level of 2. Armour
 * is made by armor, which sets defence by slot and gives callers a Supplier rather than the
 * RegistryObject. The static fields are set at class load, but values exist only after the
 * registers fire on the mod bus.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.AncientMetalArmorItem;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorPaths;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.StormArmorItem;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.VortexField;
import dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers.*;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.item.equipments.MetalGolemArmorItem;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Cataclysm compat, registered only when cataclysm is loaded: the modifiers of the Cataclysm
 * boss materials (data/cataclysm/golem_materials.json) and the golem armour of the boss sets. The
 * armour entries give null while cataclysm is absent, which no stack is.
 */
public class CataCompatRegistry {

	/**
	 * Same registry key as the other compat modifiers, ModularGolems.loc("modifier"), under this
	 * mod's id.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);
	/**
	 * The armour items are registered under this mod's id, not cataclysm's.
	 */
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ModularGolems.MODID);

	/**
	 * Each name becomes the registry path under this mod's id, for example ancient_remnant_charge.
	 * The RegistryObject field yields the modifier through get() only after registration.
	 */
	public static final RegistryObject<AncientRemnantChargeModifier> ANCIENT_REMNANT_CHARGE = mod("ancient_remnant_charge", AncientRemnantChargeModifier::new);
	public static final RegistryObject<AncientRemnantLeapModifier> ANCIENT_REMNANT_LEAP = mod("ancient_remnant_leap", AncientRemnantLeapModifier::new);
	public static final RegistryObject<AncientRemnantStompModifier> ANCIENT_REMNANT_STOMP = mod("ancient_remnant_stomp", AncientRemnantStompModifier::new);
	public static final RegistryObject<AncientRemnantSteleModifier> ANCIENT_REMNANT_STELE = mod("ancient_remnant_stele", AncientRemnantSteleModifier::new);
	/**
	 * The field and registry name drop the ancient_remnant prefix, but the class is still
	 * AncientRemnantSandstormModifier.
	 */
	public static final RegistryObject<AncientRemnantSandstormModifier> SANDSTORM = mod("sandstorm", AncientRemnantSandstormModifier::new);
	public static final RegistryObject<AncientMeltdownModifier> ANCIENT_MELTDOWN = mod("ancient_meltdown", AncientMeltdownModifier::new);
	public static final RegistryObject<EnderGuardianRocketPunchModifier> ENDER_GUARDIAN_ROCKET_PUNCH = mod("ender_guardian_rocket_punch", EnderGuardianRocketPunchModifier::new);
	public static final RegistryObject<EnderGuardianTeleportSlamModifier> ENDER_GUARDIAN_TELEPORT_SLAM = mod("ender_guardian_teleport_slam", EnderGuardianTeleportSlamModifier::new);
	public static final RegistryObject<EnderGuardianVoidRuneModifier> ENDER_GUARDIAN_VOID_RUNE = mod("ender_guardian_void_rune", EnderGuardianVoidRuneModifier::new);
	public static final RegistryObject<EnderGuardianHugModifier> ENDER_GUARDIAN_HUG = mod("ender_guardian_hug", EnderGuardianHugModifier::new);
	public static final RegistryObject<HarbingerChargeModifier> HARBINGER_CHARGE = mod("harbinger_charge", HarbingerChargeModifier::new);
	public static final RegistryObject<HarbingerDeathBeamModifier> HARBINGER_DEATH_BEAM = mod("harbinger_death_beam", HarbingerDeathBeamModifier::new);
	/**
	 * HARBINGER_MISSILE holds HarbingerHomingMissileModifier, while HARBINGER_MISSILE_BURST below
	 * holds HarbingerMissileModifier. Choose the field by its class, not its name.
	 */
	public static final RegistryObject<HarbingerHomingMissileModifier> HARBINGER_MISSILE = mod("harbinger_missile", HarbingerHomingMissileModifier::new);
	public static final RegistryObject<HarbingerHowitzerModifier> HARBINGER_HOWITZER = mod("harbinger_howitzer", HarbingerHowitzerModifier::new);
	public static final RegistryObject<HarbingerMissileModifier> HARBINGER_MISSILE_BURST = mod("harbinger_missile_burst", HarbingerMissileModifier::new);
	public static final RegistryObject<IgnisChargeModifier> IGNIS_CHARGE = mod("ignis_charge", IgnisChargeModifier::new);
	public static final RegistryObject<IgnisCounterModifier> IGNIS_COUNTER = mod("ignis_counter", IgnisCounterModifier::new);
	public static final RegistryObject<IgnisFireballModifier> IGNIS_FIREBALL = mod("ignis_fireball", IgnisFireballModifier::new);
	public static final RegistryObject<MaledictusChargeModifier> MALEDICTUS_CHARGE = mod("maledictus_charge", MaledictusChargeModifier::new);
	public static final RegistryObject<MaledictusHalberdFanModifier> MALEDICTUS_HALBERD_FAN = mod("maledictus_halberd_fan", MaledictusHalberdFanModifier::new);
	public static final RegistryObject<MaledictusArrowModifier> MALEDICTUS_ARROW = mod("maledictus_arrow", MaledictusArrowModifier::new);
	/**
	 * This entry bypasses mod. The modifier comes from a no-argument constructor, so its filter
	 * type and max level are whatever that class sets, not ATTACK and 2.
	 */
	public static final RegistryObject<NetheriteMonstrosityEarthquakeModifier> MONSTROSITY_EARTHQUAKE = MODIFIERS.register("monstrosity_earthquake", NetheriteMonstrosityEarthquakeModifier::new);
	public static final RegistryObject<ScyllaWaterBoltModifier> SCYLLA_WATER_BOLT = mod("scylla_water_bolt", ScyllaWaterBoltModifier::new);
	public static final RegistryObject<ScyllaLineLightningModifier> SCYLLA_LINE_LIGHTNING = mod("scylla_line_lightning", ScyllaLineLightningModifier::new);
	public static final RegistryObject<ScyllaLightningStormModifier> SCYLLA_LIGHTNING_STORM = mod("scylla_lightning_storm", ScyllaLightningStormModifier::new);
	public static final RegistryObject<ScyllaWaveModifier> SCYLLA_WAVE = mod("scylla_wave", ScyllaWaveModifier::new);
	public static final RegistryObject<ScyllaSpinChargeModifier> SCYLLA_SPIN_CHARGE = mod("scylla_spin_charge", ScyllaSpinChargeModifier::new);
	public static final RegistryObject<ScyllaAnchorSlamModifier> SCYLLA_ANCHOR_SLAM = mod("scylla_anchor_slam", ScyllaAnchorSlamModifier::new);
	public static final RegistryObject<LeviathanBlastPortalModifier> LEVIATHAN_BLAST_PORTAL = mod("leviathan_blast_portal", LeviathanBlastPortalModifier::new);

	/**
	 * Each piece pairs a slot type with a model path from CataArmorPaths. Shinguards use the
	 * LEGGINGS type and so get armor's default defence of 8.
	 */
	public static final Supplier<AncientMetalArmorItem> ANCIENT_METAL_HELMET = armor("ancient_metal_helmet", ArmorItem.Type.HELMET, CataArmorPaths.ANCIENT_METAL_HELMETS, AncientMetalArmorItem::new);
	public static final Supplier<AncientMetalArmorItem> ANCIENT_METAL_CHESTPLATE = armor("ancient_metal_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.ANCIENT_METAL_CHESTPLATES, AncientMetalArmorItem::new);
	public static final Supplier<AncientMetalArmorItem> ANCIENT_METAL_SHINGUARD = armor("ancient_metal_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.ANCIENT_METAL_LEGGINGS, AncientMetalArmorItem::new);
	/**
	 * The ender guardian, harbinger, ignis, maledictus and monstrosity pieces are plain
	 * MetalGolemArmorItem. Only the ancient metal and storm sets use their own classes.
	 */
	public static final Supplier<MetalGolemArmorItem> ENDER_GUARDIAN_HELMET = armor("ender_guardian_helmet", ArmorItem.Type.HELMET, CataArmorPaths.ENDER_GUARDIAN_HELMETS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> ENDER_GUARDIAN_CHESTPLATE = armor("ender_guardian_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.ENDER_GUARDIAN_CHESTPLATES, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> ENDER_GUARDIAN_SHINGUARD = armor("ender_guardian_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.ENDER_GUARDIAN_LEGGINGS, MetalGolemArmorItem::new);
	/**
	 * The harbinger pieces take their models from the WITHERITE paths in CataArmorPaths.
	 */
	public static final Supplier<MetalGolemArmorItem> HARBINGER_HELMET = armor("harbinger_helmet", ArmorItem.Type.HELMET, CataArmorPaths.WITHERITE_HELMETS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> HARBINGER_CHESTPLATE = armor("harbinger_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.WITHERITE_CHESTPLATES, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> HARBINGER_SHINGUARD = armor("harbinger_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.WITHERITE_LEGGINGS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> IGNIS_HELMET = armor("ignis_helmet", ArmorItem.Type.HELMET, CataArmorPaths.IGNIS_HELMETS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> IGNIS_CHESTPLATE = armor("ignis_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.IGNIS_CHESTPLATES, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> IGNIS_SHINGUARD = armor("ignis_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.IGNIS_LEGGINGS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MALEDICTUS_HELMET = armor("maledictus_helmet", ArmorItem.Type.HELMET, CataArmorPaths.MALEDICTUS_HELMETS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MALEDICTUS_CHESTPLATE = armor("maledictus_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.MALEDICTUS_CHESTPLATES, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MALEDICTUS_SHINGUARD = armor("maledictus_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.MALEDICTUS_LEGGINGS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MONSTROSITY_HELMET = armor("monstrosity_helmet", ArmorItem.Type.HELMET, CataArmorPaths.MONSTROSITY_HELMETS, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MONSTROSITY_CHESTPLATE = armor("monstrosity_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.MONSTROSITY_CHESTPLATES, MetalGolemArmorItem::new);
	public static final Supplier<MetalGolemArmorItem> MONSTROSITY_SHINGUARD = armor("monstrosity_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.MONSTROSITY_LEGGINGS, MetalGolemArmorItem::new);
	/**
	 * The storm pieces share every stat with the other sets; only their item class and model
	 * differ.
	 */
	public static final Supplier<StormArmorItem> STORM_HELMET = armor("storm_helmet", ArmorItem.Type.HELMET, CataArmorPaths.STORM_HELMETS, StormArmorItem::new);
	public static final Supplier<StormArmorItem> STORM_CHESTPLATE = armor("storm_chestplate", ArmorItem.Type.CHESTPLATE, CataArmorPaths.STORM_CHESTPLATES, StormArmorItem::new);
	public static final Supplier<StormArmorItem> STORM_SHINGUARD = armor("storm_shinguard", ArmorItem.Type.LEGGINGS, CataArmorPaths.STORM_LEGGINGS, StormArmorItem::new);

	/**
	 * Wraps the factory so the modifier is built only when MODIFIERS fires. For example,
	 * mod("ignis_charge", IgnisChargeModifier::new) then makes new
	 * IgnisChargeModifier(StatFilterType.ATTACK, 2).
	 */
	private static <T extends GolemModifier> RegistryObject<T> mod(String name, BiFunction<StatFilterType, Integer, T> factory) {
		return MODIFIERS.register(name, () -> factory.apply(StatFilterType.ATTACK, 2));
	}

	/**
	 * Its parameter list matches the constructors used below, so MetalGolemArmorItem::new,
	 * AncientMetalArmorItem::new and StormArmorItem::new all fit one armor helper.
	 */
	private interface ArmorFactory<T extends MetalGolemArmorItem> {
		T make(Item.Properties props, ArmorItem.Type type, int defense, float toughness, float knockback, ResourceLocation model);
	}

	private static <T extends MetalGolemArmorItem> Supplier<T> armor(String name, ArmorItem.Type type, ResourceLocation model, ArmorFactory<T> factory) {
		// Defence by slot: helmet 5, chestplate 10, anything else 8. Every piece here is a helmet,
		// chestplate or leggings, so a full set totals 5 + 10 + 8 = 23.
		int defense = switch (type) {
			case HELMET -> 5;
			case CHESTPLATE -> 10;
			default -> 8;
		};
		// Every piece stacks to 1 and gets toughness 4 and knockback 0.1; only defence, slot and
		// model vary. The item is built only when ITEMS fires.
		RegistryObject<T> item = ITEMS.register(name, () -> factory.make(new Item.Properties().m_41487_(1), type, defense, 4, 0.1F, model));
		// The isPresent check means get() is never called on an entry that was not filled; callers
		// then receive null instead.
		return () -> item.isPresent() ? item.get() : null;
	}

	/**
	 * Must run while the mod is being constructed, so both deferred registers are on the mod bus
	 * before registration fires.
	 */
	public static void register(IEventBus bus) {
		MODIFIERS.register(bus);
		ITEMS.register(bus);
		// Adds CataArmorHelper::isSecondAppearanceChest to the checks GolemFormAppearance uses for
		// a second chest appearance.
		GolemFormAppearance.addSecondAppearanceChest(CataArmorHelper::isSecondAppearanceChest);
		// Both tick listeners go on the Forge game bus at NORMAL priority. They receive every
		// living entity each tick, and onLivingTick below narrows that to golems.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, CataCompatRegistry::onLivingTick);
		// Added after the vortex listener, and given the same LivingTickEvent for every living
		// entity.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, CataBossDebug::onLivingTick);
	}

	/** The vortex fields a golem left keep pulling while they last. */
	private static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Any entity that is not a golem is skipped. For a golem, VortexField.tick runs once per
		// living tick, so the fields it left keep acting.
		if (event.getEntity() instanceof AbstractGolemEntity<?, ?> golem) VortexField.tick(golem);
	}

}
