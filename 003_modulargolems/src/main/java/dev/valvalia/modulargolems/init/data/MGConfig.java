/*
 * Defines the mod's common config as a ForgeConfigSpec. Common's constructor walks one builder
 * through two sections, modifiers and armor, declaring each value with a default and an allowed
 * range. The static block then builds the spec from that same builder. init hands the spec to
 * Forge as the COMMON config, after which code reads the numbers through the fields of COMMON,
 * each tied to the loaded file.
 */
package dev.valvalia.modulargolems.init.data;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The common config: the numbers the golem skills are tuned by.
 */
public class MGConfig {

	/**
	 * Each field keeps the handle returned by its define call; get() on that handle yields the
	 * value from the loaded config file.
	 */
	public static class Common {

		public final ForgeConfigSpec.DoubleValue thorn;
		public final ForgeConfigSpec.DoubleValue reformationArmorRegen;
		public final ForgeConfigSpec.DoubleValue monstrosityChargeBonus;
		public final ForgeConfigSpec.DoubleValue chargeArmorBonus;
		public final ForgeConfigSpec.DoubleValue earthquakeArmorBonus;
		public final ForgeConfigSpec.DoubleValue fireballArmorBonus;
		public final ForgeConfigSpec.DoubleValue flameStrikeArmorBonus;
		public final ForgeConfigSpec.DoubleValue gravityChargeArmorBonus;
		public final ForgeConfigSpec.DoubleValue ignisSkillDamageFactor;
		public final ForgeConfigSpec.DoubleValue ignitiumHealRate;
		public final ForgeConfigSpec.DoubleValue serpentArmorBonus;
		public final ForgeConfigSpec.DoubleValue sparkArmorBonus;
		public final ForgeConfigSpec.DoubleValue anchorSlamRangeBonus;
		public final ForgeConfigSpec.DoubleValue dungeonLinkHealFactor;
		public final ForgeConfigSpec.DoubleValue dungeonMeleeHealFactor;
		public final ForgeConfigSpec.DoubleValue primitiveDamageMultiplier;
		public final ForgeConfigSpec.DoubleValue primitiveHealthRatio;
		public final ForgeConfigSpec.DoubleValue resonanceHealFactor;
		public final ForgeConfigSpec.IntValue obsidianDamageReduction;
		public final ForgeConfigSpec.IntValue resonanceHealRange;

		/**
		 * Package-private, so only the static block below makes it; every value must be defined
		 * here before build is called.
		 */
		Common(ForgeConfigSpec.Builder builder) {
			// Every push opens a section of the file, giving paths such as modifiers.thorn, and
			// must be matched by a pop, or the entries after it would land inside that section.
			builder.push("modifiers");
			thorn = builder.comment("Share of the damage taken that Thorn reflects, per level")
					.defineInRange("thorn", 0.2, 0, 100);
			obsidianDamageReduction = builder.comment("Damage Obsidian takes off each hit, per level")
					.defineInRange("obsidianDamageReduction", 1, 0, 10000);
			// These numbers are only defaults and limits; how each modifier applies them is
			// decided where the values are read.
			primitiveDamageMultiplier = builder.comment("Damage taken is multiplied by this once per level of Primitive Curse")
					.defineInRange("primitiveDamageMultiplier", 0.8, 0, 10);
			primitiveHealthRatio = builder.comment("Share of its max health a golem with Primitive Blast adds to direct hits, per level")
					.defineInRange("primitiveHealthRatio", 0.05, 0, 10);
			dungeonLinkHealFactor = builder.comment("Share of a golem's healing that Dungeon Link passes to its owner, per level")
					.defineInRange("dungeonLinkHealFactor", 0.1, 0, 100);
			dungeonMeleeHealFactor = builder.comment("Share of the melee damage dealt that Dungeon Melee heals, per level")
					.defineInRange("dungeonMeleeHealFactor", 0.1, 0, 100);
			resonanceHealFactor = builder.comment("Share of a golem's healing that Resonance passes to golems nearby, per level")
					.defineInRange("resonanceHealFactor", 0.1, 0, 100);
			// The range is 0 to 64; Forge does not accept a value from the file outside it as
			// given.
			resonanceHealRange = builder.comment("Range in blocks of Resonance healing")
					.defineInRange("resonanceHealRange", 8, 0, 64);
			builder.pop();
			// armor is a sibling of modifiers only because the pop above closed the first section,
			// so this entry's path is armor.reformationArmorRegen.
			builder.push("armor");
			reformationArmorRegen = builder.comment("Health Ancient Meltdown restores every 20 ticks")
					.defineInRange("reformationArmorRegen", 2.0, 0, 10000);
			monstrosityChargeBonus = builder.comment("Charge damage bonus of the Monstrosity chestplate")
					.defineInRange("monstrosityChargeBonus", 0.5, 0, 100);
			chargeArmorBonus = builder.comment("Charge damage bonus of the Harbinger armor")
					.defineInRange("chargeArmorBonus", 0.25, 0, 100);
			earthquakeArmorBonus = builder.comment("Earthquake damage bonus of each Monstrosity armor piece")
					.defineInRange("earthquakeArmorBonus", 0.25, 0, 100);
			fireballArmorBonus = builder.comment("Fireball damage bonus of the Ignis helmet")
					.defineInRange("fireballArmorBonus", 0.25, 0, 100);
			flameStrikeArmorBonus = builder.comment("Flame strike damage bonus of the Ignis armor")
					.defineInRange("flameStrikeArmorBonus", 0.25, 0, 100);
			gravityChargeArmorBonus = builder.comment("Damage of the Ender Guardian vortex, as a share of attack")
					.defineInRange("gravityChargeArmorBonus", 0.6, 0, 100);
			ignisSkillDamageFactor = builder.comment("Damage factor of the Ignis fireballs and explosions")
					.defineInRange("ignisSkillDamageFactor", 1.0, 0, 100);
			ignitiumHealRate = builder.comment("Share of Ignis fireball damage turned into Blazing Brand")
					.defineInRange("ignitiumHealRate", 0.1, 0, 100);
			serpentArmorBonus = builder.comment("Area bonus of the Storm chestplate")
					.defineInRange("serpentArmorBonus", 0.25, 0, 100);
			sparkArmorBonus = builder.comment("Spark damage bonus of the Storm leggings")
					.defineInRange("sparkArmorBonus", 0.25, 0, 100);
			anchorSlamRangeBonus = builder.comment("Anchor slam range bonus of the Storm leggings")
					.defineInRange("anchorSlamRangeBonus", 0.25, 0, 100);
			builder.pop();
		}

	}

	public static final Common COMMON;
	public static final ForgeConfigSpec COMMON_SPEC;

	static {
		// Order matters: the Common constructor must define every entry on this builder before
		// build fixes them into COMMON_SPEC.
		var builder = new ForgeConfigSpec.Builder();
		COMMON = new Common(builder);
		COMMON_SPEC = builder.build();
	}

	/**
	 * Must be called during mod construction, as ModularGolems does, so that Forge loads the file
	 * and fills COMMON's values.
	 */
	public static void init() {
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
	}

}
