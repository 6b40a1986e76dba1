/*
 * Golem armor in the storm material that adds per-slot tooltip lines and attribute modifiers on
 * top of what MetalGolemArmorItem already provides. The tooltip and the modifiers both branch on
 * getSlot(), so each piece shows and grants its own bonus. Only the chest piece renders emissive.
 * Textures are always looked up under the "cataclysm" namespace, whatever argument is passed.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.armor;

import com.google.common.collect.ImmutableMultimap;

import dev.valvalia.l2damagetracker.init.L2DamageTracker;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.content.item.equipments.MetalGolemArmorItem;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.init.data.MGLangData;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.List;
import java.util.UUID;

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

import org.jetbrains.annotations.Nullable;

public class StormArmorItem extends MetalGolemArmorItem {

	public StormArmorItem(Item.Properties props, ArmorItem.Type type, int defense, float toughness, float knockback, ResourceLocation model) {
		super(props, type, defense, toughness, knockback, model);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flags) {
		// The parent's lines come first, so the slot-specific lines below are appended after them
		// in gold.
		super.m_7373_(stack, level, list, flags);
		switch (getSlot()) {
			case HEAD -> {
				list.add(MGLangData.SCYLLA_BYPASS_INVULNERABLE.get().m_130940_(ChatFormatting.GOLD));
			}
			case CHEST -> {
				list.add(MGLangData.SKILL_IGNORE_HEALTH.get(CataArmorHelper.materialName("storm")).m_130940_(ChatFormatting.GOLD));
				// The config fraction becomes a whole percentage; for example, a value of 0.25
				// gives Math.round(25.0), which is 25, and displays as "25%".
				list.add(MGLangData.SCYLLA_SERPENT.get(Math.round(MGConfig.COMMON.serpentArmorBonus.get() * 100) + "%").m_130940_(ChatFormatting.GOLD));
			}
			case LEGS -> {
				list.add(MGLangData.SCYLLA_SPARK_BOOST.get(Math.round(MGConfig.COMMON.sparkArmorBonus.get() * 100) + "%").m_130940_(ChatFormatting.GOLD));
				list.add(MGLangData.SCYLLA_SLAM_RANGE.get(Math.round(MGConfig.COMMON.anchorSlamRangeBonus.get() * 100) + "%", CataArmorHelper.skillName(CataCompatRegistry.SCYLLA_ANCHOR_SLAM.get())).m_130940_(ChatFormatting.GOLD));
			}
			// Any other slot, such as feet, shows no extra lines.
			default -> {
			}
		}
	}

	@Override
	public boolean emissive(LivingEntity user, ItemStack stack) {
		return getSlot() == EquipmentSlot.CHEST;
	}

	@Override
	protected String namespace(String ignored) {
		// The argument is ignored on purpose; every slot resolves to the same namespace.
		return "cataclysm";
	}

	@Override
	protected void addExtraModifiers(ImmutableMultimap.Builder<Attribute, AttributeModifier> builder) {
		// Calling super first keeps the inherited modifiers, and the storm bonuses are added
		// alongside them.
		super.addExtraModifiers(builder);
		UUID uuid = UUID.get(getSlot());
		// Every slot gets a flat +1 to ABSORB, before the slot-specific bonus.
		builder.put(L2DamageTracker.ABSORB.get(), new AttributeModifier(uuid, "Storm Armor", 1, AttributeModifier.Operation.ADDITION));
		switch (getSlot()) {
			case HEAD -> {
				builder.put(GolemTypes.GOLEM_REGEN.get(), new AttributeModifier(uuid, "Storm Armor", 1, AttributeModifier.Operation.ADDITION));
			}
			case CHEST -> {
				builder.put(GolemTypes.GOLEM_SWEEP.get(), new AttributeModifier(uuid, "Storm Armor", 1, AttributeModifier.Operation.ADDITION));
			}
			case LEGS -> {
				// MULTIPLY_BASE adds half of the base value of f_22279_; for example, a base of
				// 0.25 gains 0.125.
				builder.put(Attributes.f_22279_, new AttributeModifier(uuid, "Storm Armor", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
			}
			default -> {
			}
		}
	}

}
