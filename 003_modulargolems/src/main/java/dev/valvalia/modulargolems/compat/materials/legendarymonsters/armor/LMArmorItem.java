/*
 * Defines golem armor pieces for three materials, and the material string picks each piece's
 * behavior. The tooltip method appends a gold chest line shared by every material, then
 * per-material, per-slot trait lines. The attribute method adds material-wide and per-slot
 * modifiers on top of the parent's. The texture methods build file paths under a fixed namespace.
 * A nullable variant and phase predicate, given at construction, switch the piece to a variant
 * texture while the predicate holds for the wearer; the two static factories build predicates for
 * that argument.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import dev.valvalia.l2damagetracker.init.L2DamageTracker;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.item.equipments.MetalGolemArmorItem;
import dev.valvalia.modulargolems.init.data.MGLangData;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class LMArmorItem extends MetalGolemArmorItem {

	/**
	 * The predicate is false for any entity that is not an AbstractGolemEntity. For a golem it
	 * returns what GolemFormAppearance.visualFinal reports for the cloud final form and PHASE_TWO.
	 */
	public static Predicate<LivingEntity> cloudPhase() {
		return e -> e instanceof AbstractGolemEntity<?, ?> g
				&& GolemFormAppearance.visualFinal(g, LMArmorHelper.cloudFinalForm(g), LMArmorHelper.PHASE_TWO);
	}

	/**
	 * Works the same way as cloudPhase, but checks the paladin final form instead.
	 */
	public static Predicate<LivingEntity> paladinPhase() {
		return e -> e instanceof AbstractGolemEntity<?, ?> g
				&& GolemFormAppearance.visualFinal(g, LMArmorHelper.paladinFinalForm(g), LMArmorHelper.PHASE_TWO);
	}

	/**
	 * When this or variant is null, texture() never appends a suffix, so the piece keeps its base
	 * texture.
	 */
	private final Predicate<LivingEntity> secondPhase;
	private final String variant;
	/**
	 * Matched literally against "obliterator", "paladin" and "cloud" in both switches. Any other
	 * value gets only the parent's tooltip, the shared chest line and the parent's modifiers.
	 */
	private final String material;

	public LMArmorItem(Item.Properties pProperties, ArmorItem.Type pType, int pDefense, float pToughness, float pKnockbackResistance,
					   ResourceLocation res, String material, @Nullable String variant,
					   @Nullable Predicate<LivingEntity> secondPhase) {
		super(pProperties, pType, pDefense, pToughness, pKnockbackResistance, res);
		this.material = material;
		this.variant = variant;
		this.secondPhase = secondPhase;
	}

	/**
	 * Parent lines come first. Then a chest piece of any material gets a gold line built from the
	 * material name, followed by the lines from addTraitTooltip, so a cloud chestplate shows two
	 * extra lines.
	 */
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag pIsAdvanced) {
		super.m_7373_(stack, level, list, pIsAdvanced);
		if (getSlot() == EquipmentSlot.CHEST)
			list.add(MGLangData.SKILL_IGNORE_HEALTH.get(LMArmorHelper.materialName(material)).m_130940_(ChatFormatting.GOLD));
		addTraitTooltip(list);
	}

	/**
	 * Adds at most one gold line, chosen first by material and then by this item's slot. FEET,
	 * obliterator and paladin chest pieces, and unknown materials add nothing here.
	 */
	private void addTraitTooltip(List<Component> list) {
		// This is only text placed into the tooltip; nothing in this class applies a 50% value.
		String pct = "50%";
		switch (material) {
			//slot chest, ignore health of boss skill damage
			//slot legs, damage boost 50%, Jump and Clone Burst
			case "obliterator" -> {
				if (getSlot() == EquipmentSlot.HEAD) {
					list.add(MGLangData.LM_OBL_HEAD.get().m_130940_(ChatFormatting.GOLD));
				} else if (getSlot() == EquipmentSlot.LEGS) {
					list.add(MGLangData.SKILL_DAMAGE_BOOST.get(pct,
							LMArmorHelper.skillList(LMCompatRegistry.OBLITERATOR_JUMP.get(), LMCompatRegistry.OBLITERATOR_CLONE_BURST.get())
					).m_130940_(ChatFormatting.GOLD));
				}
			}
			case "paladin" -> {
				//slot head, soul dagger skill
				//slot chest, ignore health of boss skill damage
				//slot legs, damage boost 50%, Soul Leap and Roll Slash
				if (getSlot() == EquipmentSlot.HEAD) {
					list.add(MGLangData.LM_PAL_HEAD.get(LMArmorHelper.skillName(LMCompatRegistry.PALADIN_SOUL_DAGGER.get())).m_130940_(ChatFormatting.GOLD));
				} else if (getSlot() == EquipmentSlot.LEGS) {
					list.add(MGLangData.SKILL_DAMAGE_BOOST.get(pct,
							LMArmorHelper.skillList(LMCompatRegistry.PALADIN_SOUL_BLADE_LEAP.get(), LMCompatRegistry.PALADIN_ROLL_SLASH.get())
					).m_130940_(ChatFormatting.GOLD));
				}
			}
			case "cloud" -> {
				//slot head, damage boost line cloud, cloud drop, thunder, sky laser
				//slot chest, ignore health of boss skill damage
				//slot legs, damage boost skyfall
				if (getSlot() == EquipmentSlot.HEAD) {
					list.add(MGLangData.SKILL_DAMAGE_BOOST.get(pct, LMArmorHelper.skillList(
							LMCompatRegistry.LINE_CLOUD.get(), LMCompatRegistry.CLOUD_DROP.get(), LMCompatRegistry.THUNDER.get(), LMCompatRegistry.SKY_LASER.get())
					).m_130940_(ChatFormatting.GOLD));
				} else if (getSlot() == EquipmentSlot.CHEST) {
					list.add(MGLangData.LM_CLOUD_CHEST.get(LMArmorHelper.skillName(LMCompatRegistry.CLOUD_BLOCK.get())).m_130940_(ChatFormatting.GOLD));
				} else if (getSlot() == EquipmentSlot.LEGS) {
					list.add(MGLangData.SKILL_DAMAGE_BOOST.get(pct, LMArmorHelper.skillList(
							LMCompatRegistry.SKYFALL_SMASH.get(), LMCompatRegistry.CLOUD_CHARGE.get())
					).m_130940_(ChatFormatting.GOLD));
				}
			}
		}
	}

	/**
	 * For any slot other than this item's own, the parent's map is returned untouched, so a
	 * chestplate queried for HEAD gains nothing. For its own slot it adds one material-wide
	 * modifier plus at most one slot modifier; FEET gets no slot modifier.
	 */
	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		var base = super.m_7167_(slot);
		if (slot != getSlot()) return base;
		// The builder yields a new immutable map holding the parent's entries followed by the
		// additions below.
		var builder = ImmutableMultimap.<Attribute, AttributeModifier>builder();
		builder.putAll(base);
		UUID uuid = UUID.get(slot);
		switch (material) {

			case "obliterator" -> {
				// MULTIPLY_TOTAL with -0.2 scales the final value by 0.8 after all other
				// operations, so a total of 1.0 becomes 0.8.
				builder.put(L2DamageTracker.REDUCTION.get(), new AttributeModifier(uuid,
						"Obliterator Armor", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
				switch (slot) {
					// Obliterator and paladin use the same slot attributes (GOLEM_REGEN,
					// GOLEM_SWEEP, f_22279_), while cloud puts DYNAMIC_REDUCTION on the chest
					// instead.
					case HEAD -> builder.put(GolemTypes.GOLEM_REGEN.get(),
							new AttributeModifier(uuid, "Obliterator Armor",
									1, AttributeModifier.Operation.ADDITION));
					case CHEST -> builder.put(GolemTypes.GOLEM_SWEEP.get(),
							new AttributeModifier(uuid, "Obliterator Armor",
									1, AttributeModifier.Operation.ADDITION));
					// MULTIPLY_BASE adds 0.5 times the value after ADDITION modifiers. A base of
					// 0.2 with no additions becomes 0.3 before any MULTIPLY_TOTAL step.
					case LEGS -> builder.put(Attributes.f_22279_,
							new AttributeModifier(uuid, "Obliterator Armor",
									0.5, AttributeModifier.Operation.MULTIPLY_BASE));
				}
			}

			case "cloud" -> {
				// Cloud and paladin add 1 to ABSORB on whatever slot the piece occupies, where
				// obliterator lowers REDUCTION instead.
				builder.put(L2DamageTracker.ABSORB.get(), new AttributeModifier(uuid,
						"Cloud Armor", 1d, AttributeModifier.Operation.ADDITION));
				switch (slot) {
					case HEAD -> builder.put(GolemTypes.GOLEM_REGEN.get(),
							new AttributeModifier(uuid, "Cloud Armor",
									1, AttributeModifier.Operation.ADDITION));
					case CHEST -> builder.put(GolemTypes.DYNAMIC_REDUCTION.get(),
							new AttributeModifier(uuid, "Cloud Armor",
									1, AttributeModifier.Operation.ADDITION));
					case LEGS -> builder.put(Attributes.f_22279_,
							new AttributeModifier(uuid, "Cloud Armor",
									0.5, AttributeModifier.Operation.MULTIPLY_BASE));
				}
			}

			case "paladin" -> {
				builder.put(L2DamageTracker.ABSORB.get(), new AttributeModifier(uuid,
						"Paladin Armor", 1d, AttributeModifier.Operation.ADDITION));
				switch (slot) {
					case HEAD -> builder.put(GolemTypes.GOLEM_REGEN.get(),
							new AttributeModifier(uuid, "Paladin Armor",
									1, AttributeModifier.Operation.ADDITION));
					case CHEST -> builder.put(GolemTypes.GOLEM_SWEEP.get(),
							new AttributeModifier(uuid, "Paladin Armor",
									1, AttributeModifier.Operation.ADDITION));
					case LEGS -> builder.put(Attributes.f_22279_,
							new AttributeModifier(uuid, "Paladin Armor",
									0.5, AttributeModifier.Operation.MULTIPLY_BASE));
				}
			}

		}
		return builder.build();
	}

	/**
	 * Reports emissive for every wearer and stack, regardless of phase.
	 */
	@Override
	public boolean emissive(LivingEntity user, ItemStack stack) {
		return true;
	}

	/**
	 * Ignores both the default and the item's registry namespace, so every texture from texture()
	 * is resolved under legendary_monsters.
	 */
	@Override
	protected String namespace(String def) {
		return "legendary_monsters";
	}

	@Override
	public ResourceLocation getModelTexture(LivingEntity user) {
		return texture(user, "");
	}

	@Override
	public ResourceLocation getEmissiveModelTexture(LivingEntity user) {
		return texture(user, "_emissive");
	}

	/**
	 * Builds textures/equipments/ + item path + suffix + emissive + .png from this item's registry
	 * key. For path p and variant v, an emissive call inside the phase gives p + v +
	 * _emissive.png, and outside it p + _emissive.png.
	 */
	private ResourceLocation texture(LivingEntity user, String emissive) {
		var rl = ForgeRegistries.ITEMS.getKey(this);
		// The item must be registered. With assertions off, a null key instead fails with a
		// NullPointerException on the return line.
		assert rl != null;
		String suffix = "";
		if (variant != null && secondPhase != null) {
			// A null wearer falls back to the base texture without testing the predicate.
			if (user != null && secondPhase.test(user)) {
				suffix = variant;
			}
		}
		return new ResourceLocation(namespace(rl.m_135827_()), "textures/equipments/" + rl.m_135815_() + suffix + emissive + ".png");
	}

}
