/*
 * Golem armor for the ancient metal material that adds tooltip lines and attribute modifiers for
 * each slot on top of its metal golem armor parent. The tooltip lines take percentages and skill
 * names from CataArmorHelper and AncientRemnantSandstormGroup, drawn in gold. The modifiers are
 * added to the builder that the parent hands to addExtraModifiers, and the three tooltip cases
 * match the three slot cases there.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.armor;

import com.google.common.collect.ImmutableMultimap;

import dev.valvalia.l2damagetracker.init.L2DamageTracker;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers.AncientRemnantSandstormGroup;
import dev.valvalia.modulargolems.content.item.equipments.MetalGolemArmorItem;
import dev.valvalia.modulargolems.init.data.MGLangData;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AncientMetalArmorItem extends MetalGolemArmorItem {

	public AncientMetalArmorItem(Properties props, Type type, int defence, float toughness, float knockback, ResourceLocation res) {
		super(props, type, defence, toughness, knockback, res);
	}

	/**
	 * Adds this item's lines after the parent has filled the list, so they appear below the
	 * parent's lines.
	 */
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(stack, world, list, flag);
		// Any slot other than HEAD, CHEST or LEGS falls to the empty default and adds no extra
		// line.
		switch (getSlot()) {
			// The sandstorm skill name is passed twice because the language entry takes four
			// arguments: the percent, that name twice, and the stele name.
			case HEAD -> list.add(MGLangData.ANCIENT_SANDSTORM_BOOST.get(
							AncientRemnantSandstormGroup.helmetSpeedPercent() + "%",
							CataArmorHelper.skillName(CataCompatRegistry.SANDSTORM.get()),
							CataArmorHelper.skillName(CataCompatRegistry.SANDSTORM.get()),
							CataArmorHelper.skillName(CataCompatRegistry.ANCIENT_REMNANT_STELE.get()))
					.m_130940_(ChatFormatting.GOLD));
			case CHEST -> list.add(MGLangData.SKILL_IGNORE_HEALTH.get(
					CataArmorHelper.materialName("ancient_metal")).m_130940_(ChatFormatting.GOLD));
			case LEGS -> {
				list.add(MGLangData.ANCIENT_SHOCKWAVE_BOOST.get().m_130940_(ChatFormatting.GOLD));
				// ANCIENT_LEGS_DAMAGE_BONUS is 0.5, so the text becomes "50%", matching the
				// multiplier that CataArmorHelper.ancientLegsDamageMult applies.
				String pct = Math.round(CataArmorHelper.ANCIENT_LEGS_DAMAGE_BONUS * 100f) + "%";
				list.add(MGLangData.SKILL_DAMAGE_BOOST.get(pct,
						CataArmorHelper.skillList(CataCompatRegistry.ANCIENT_REMNANT_LEAP.get(),
								CataCompatRegistry.ANCIENT_REMNANT_CHARGE.get())).m_130940_(ChatFormatting.GOLD));
			}
			default -> {
			}
		}
	}

	@Override
	protected String namespace(String id) {
		// Ignores the id and returns the same namespace for every piece.
		return "cataclysm";
	}

	@Override
	protected void addExtraModifiers(ImmutableMultimap.Builder<Attribute, AttributeModifier> builder) {
		// The parent's modifiers are put first, and the ones below are added alongside them.
		super.addExtraModifiers(builder);
		UUID uuid = UUID.get(getSlot());
		// With MULTIPLY_TOTAL, an amount of -0.2 scales the attribute's final value by 0.8, and
		// every slot gets this line.
		builder.put(L2DamageTracker.REDUCTION.get(), new AttributeModifier(uuid, "Ancient Metal Armor", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
		switch (getSlot()) {
			case HEAD ->
					builder.put(GolemTypes.GOLEM_REGEN.get(), new AttributeModifier(uuid, "Ancient Metal Armor", 1.0, AttributeModifier.Operation.ADDITION));
			case CHEST ->
					builder.put(GolemTypes.GOLEM_SWEEP.get(), new AttributeModifier(uuid, "Ancient Metal Armor", 1.0, AttributeModifier.Operation.ADDITION));
			// With MULTIPLY_BASE, 0.5 adds half of the attribute's base value, so a base of 0.25
			// gains 0.125.
			case LEGS ->
					builder.put(Attributes.f_22279_, new AttributeModifier(uuid, "Ancient Metal Armor", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
		}
	}

}
