/*
 * Declares the Legendary Monsters compat content in three deferred registers: golem modifiers,
 * armour items and one entity type. Every entry is a static field created when the class
 * initialises, so the three register fields must come first. register then attaches all three
 * registers to the mod event bus and adds the armour check that picks a golem's second chest
 * appearance. One helper builds every armour piece from a shared template. Only the slot, defence,
 * model path, material and final-form predicate vary between pieces.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorItem;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorPaths;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CloudBlockModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CloudChargeModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CloudDropModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CloudLaserEntity;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CycloneModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.FierceWaveStompModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.LineCloudModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.SkyLaserModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.SkyfallSmashModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.ThunderModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorArmBlockModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorCloneBarrageModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorCloneBurstModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorJumpGroundChargeModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorLargeBombModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorLaserModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorStompModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinRollSlashModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulBladeLeapModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulBladeModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulBlastModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulBlastWaveModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulDaggerModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulShieldModifier;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinSoulTridentModifier;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Legendary Monsters compat, made only when legendary_monsters is loaded: the Cloud,
 * Obliterator and Paladin skills, their golem armour and the sky laser's beam.
 */
public class LMCompatRegistry {

	/**
	 * Modifiers go into the mod's own registry, keyed by ModularGolems.loc("modifier"), not into a
	 * vanilla registry. Every skill below is added here.
	 */
	private static final DeferredRegister<GolemModifier> MODIFIERS = DeferredRegister.create(ModularGolems.loc("modifier"), ModularGolems.MODID);
	/**
	 * Receives the nine armour pieces made by the armor helper.
	 */
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ModularGolems.MODID);
	/**
	 * Receives CLOUD_LASER, the only entity type here.
	 */
	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ModularGolems.MODID);

	/**
	 * Each supplier runs only when the register fires, so no modifier object exists before then.
	 * The first argument picks the stat filter. Block and shield skills take HEALTH. cloud_charge,
	 * skyfall_smash, obliterator_clone_burst, obliterator_jump, paladin_roll_slash and
	 * paladin_soul_blade_leap take MOVEMENT. The rest take ATTACK. The second argument is the
	 * maximum level.
	 */
	public static final RegistryObject<CloudBlockModifier> CLOUD_BLOCK = MODIFIERS.register("cloud_block", () -> new CloudBlockModifier(StatFilterType.HEALTH, 1));
	public static final RegistryObject<CloudChargeModifier> CLOUD_CHARGE = MODIFIERS.register("cloud_charge", () -> new CloudChargeModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<CloudDropModifier> CLOUD_DROP = MODIFIERS.register("cloud_drop", () -> new CloudDropModifier(StatFilterType.ATTACK, 1));
	/**
	 * Cyclone, and further down paladin_soul_blade, cap at level 2.
	 */
	public static final RegistryObject<CycloneModifier> CYCLONE = MODIFIERS.register("cyclone", () -> new CycloneModifier(StatFilterType.ATTACK, 2));
	public static final RegistryObject<FierceWaveStompModifier> FIERCE_WAVE_STOMP = MODIFIERS.register("fierce_wave_stomp", () -> new FierceWaveStompModifier(StatFilterType.ATTACK, 1));
	/**
	 * line_cloud, thunder, obliterator_large_bomb, paladin_soul_dagger and paladin_soul_trident
	 * cap at level 3. Every other skill here caps at 1.
	 */
	public static final RegistryObject<LineCloudModifier> LINE_CLOUD = MODIFIERS.register("line_cloud", () -> new LineCloudModifier(StatFilterType.ATTACK, 3));
	public static final RegistryObject<SkyLaserModifier> SKY_LASER = MODIFIERS.register("sky_laser", () -> new SkyLaserModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<SkyfallSmashModifier> SKYFALL_SMASH = MODIFIERS.register("skyfall_smash", () -> new SkyfallSmashModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<ThunderModifier> THUNDER = MODIFIERS.register("thunder", () -> new ThunderModifier(StatFilterType.ATTACK, 3));

	/**
	 * The registry name is the string, which need not match the field or the class. For example,
	 * obliterator_jump is registered for ObliteratorJumpGroundChargeModifier. Renaming the string
	 * changes the id, not just a label.
	 */
	public static final RegistryObject<ObliteratorArmBlockModifier> OBLITERATOR_ARM_BLOCK = MODIFIERS.register("obliterator_arm_block", () -> new ObliteratorArmBlockModifier(StatFilterType.HEALTH, 1));
	public static final RegistryObject<ObliteratorCloneBarrageModifier> OBLITERATOR_CLONE_BARRAGE = MODIFIERS.register("obliterator_clone_barrage", () -> new ObliteratorCloneBarrageModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<ObliteratorCloneBurstModifier> OBLITERATOR_CLONE_BURST = MODIFIERS.register("obliterator_clone_burst", () -> new ObliteratorCloneBurstModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<ObliteratorJumpGroundChargeModifier> OBLITERATOR_JUMP = MODIFIERS.register("obliterator_jump", () -> new ObliteratorJumpGroundChargeModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<ObliteratorLargeBombModifier> OBLITERATOR_LARGE_BOMB = MODIFIERS.register("obliterator_large_bomb", () -> new ObliteratorLargeBombModifier(StatFilterType.ATTACK, 3));
	public static final RegistryObject<ObliteratorLaserModifier> OBLITERATOR_LASER = MODIFIERS.register("obliterator_laser", () -> new ObliteratorLaserModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<ObliteratorStompModifier> OBLITERATOR_STOMP = MODIFIERS.register("obliterator_stomp", () -> new ObliteratorStompModifier(StatFilterType.ATTACK, 1));

	/**
	 * The Paladin skills follow the same pattern: a string id and a supplier that fixes the filter
	 * and cap.
	 */
	public static final RegistryObject<PaladinRollSlashModifier> PALADIN_ROLL_SLASH = MODIFIERS.register("paladin_roll_slash", () -> new PaladinRollSlashModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<PaladinSoulBladeLeapModifier> PALADIN_SOUL_BLADE_LEAP = MODIFIERS.register("paladin_soul_blade_leap", () -> new PaladinSoulBladeLeapModifier(StatFilterType.MOVEMENT, 1));
	public static final RegistryObject<PaladinSoulBladeModifier> PALADIN_SOUL_BLADE = MODIFIERS.register("paladin_soul_blade", () -> new PaladinSoulBladeModifier(StatFilterType.ATTACK, 2));
	public static final RegistryObject<PaladinSoulBlastModifier> PALADIN_SOUL_BLAST = MODIFIERS.register("paladin_soul_blast", () -> new PaladinSoulBlastModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<PaladinSoulBlastWaveModifier> PALADIN_SOUL_BLAST_WAVE = MODIFIERS.register("paladin_soul_blast_wave", () -> new PaladinSoulBlastWaveModifier(StatFilterType.ATTACK, 1));
	public static final RegistryObject<PaladinSoulDaggerModifier> PALADIN_SOUL_DAGGER = MODIFIERS.register("paladin_soul_dagger", () -> new PaladinSoulDaggerModifier(StatFilterType.ATTACK, 3));
	public static final RegistryObject<PaladinSoulShieldModifier> PALADIN_SOUL_SHIELD = MODIFIERS.register("paladin_soul_shield", () -> new PaladinSoulShieldModifier(StatFilterType.HEALTH, 1));
	public static final RegistryObject<PaladinSoulTridentModifier> PALADIN_SOUL_TRIDENT = MODIFIERS.register("paladin_soul_trident", () -> new PaladinSoulTridentModifier(StatFilterType.ATTACK, 3));

	/**
	 * Nine pieces, three per material, and no boots. The Obliterator pieces pass a null predicate,
	 * so they never get a second texture. The Cloud and Paladin pieces pass their phase
	 * predicates. In each set, defence rises from helmet to leggings to chestplate; for Cloud that
	 * is 4, 8 and 10. The pieces named shinguard use the LEGGINGS slot type.
	 */
	public static final RegistryObject<LMArmorItem>
			OBLITERATOR_HELMET = armor("obliterator_helmet", ArmorItem.Type.HELMET, 5, LMArmorPaths.OBLITERATOR_HELMETS, "obliterator", null),
			OBLITERATOR_CHESTPLATE = armor("obliterator_chestplate", ArmorItem.Type.CHESTPLATE, 12, LMArmorPaths.OBLITERATOR_CHESTPLATES, "obliterator", null),
			OBLITERATOR_SHINGUARD = armor("obliterator_shinguard", ArmorItem.Type.LEGGINGS, 9, LMArmorPaths.OBLITERATOR_LEGGINGS, "obliterator", null),
			CLOUD_HELMET = armor("cloud_helmet", ArmorItem.Type.HELMET, 4, LMArmorPaths.CLOUD_HELMETS, "cloud", LMArmorItem.cloudPhase()),
			CLOUD_CHESTPLATE = armor("cloud_chestplate", ArmorItem.Type.CHESTPLATE, 10, LMArmorPaths.CLOUD_CHESTPLATES, "cloud", LMArmorItem.cloudPhase()),
			CLOUD_SHINGUARD = armor("cloud_shinguard", ArmorItem.Type.LEGGINGS, 8, LMArmorPaths.CLOUD_LEGGINGS, "cloud", LMArmorItem.cloudPhase()),
			PALADIN_HELMET = armor("paladin_helmet", ArmorItem.Type.HELMET, 5, LMArmorPaths.PALADIN_HELMETS, "paladin", LMArmorItem.paladinPhase()),
			PALADIN_CHESTPLATE = armor("paladin_chestplate", ArmorItem.Type.CHESTPLATE, 11, LMArmorPaths.PALADIN_CHESTPLATES, "paladin", LMArmorItem.paladinPhase()),
			PALADIN_SHINGUARD = armor("paladin_shinguard", ArmorItem.Type.LEGGINGS, 9, LMArmorPaths.PALADIN_LEGGINGS, "paladin", LMArmorItem.paladinPhase());

	/**
	 * The builder chain sits inside the supplier, so it runs only when ENTITIES fires. The factory
	 * is CloudLaserEntity::new in the MISC category, after which m_20699_ and m_20712_ are applied
	 * to the builder.
	 */
	public static final RegistryObject<EntityType<CloudLaserEntity>> CLOUD_LASER = ENTITIES.register("cloud_laser",
			() -> EntityType.Builder.<CloudLaserEntity>m_20704_(CloudLaserEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20712_("modulargolems:cloud_laser"));

	/** A piece of the set: the Cloud and Paladin pieces show their second texture in their final form. */
	private static RegistryObject<LMArmorItem> armor(String name, ArmorItem.Type type, int defense, ResourceLocation model, String material,
													 Predicate<LivingEntity> secondPhase) {
		// The suffix and the predicate travel together: a null predicate gives a null suffix,
		// otherwise the suffix is "_final". So CLOUD_HELMET gets "_final" with cloudPhase(), while
		// OBLITERATOR_HELMET gets null for both. The values 3 and 0.1F are the same for every
		// piece; defence, model path and material vary.
		return ITEMS.register(name, () -> new LMArmorItem(new Item.Properties().m_41487_(1), type, defense, 3, 0.1F, model, material,
				secondPhase == null ? null : "_final", secondPhase));
	}

	/**
	 * Call once, with the mod event bus. The first call also initialises this class, which creates
	 * every entry above before the registers are attached.
	 */
	public static void register(IEventBus bus) {
		MODIFIERS.register(bus);
		ITEMS.register(bus);
		ENTITIES.register(bus);
		// Hands LMArmorHelper::isSecondAppearanceChest to GolemFormAppearance after the three
		// registers are attached.
		GolemFormAppearance.addSecondAppearanceChest(LMArmorHelper::isSecondAppearanceChest);
	}

}
