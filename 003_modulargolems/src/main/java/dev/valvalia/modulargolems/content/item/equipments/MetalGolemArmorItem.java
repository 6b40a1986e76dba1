/*
 * An ArmorItem whose material is built from the constructor's defence, toughness and knockback
 * numbers, so each piece carries its own stats. In its own slot it returns the parent's modifiers
 * plus whatever a subclass adds through addExtraModifiers. In other slots it defers to the parent.
 * Rendering code reads the model path and the texture locations. The textures are built from the
 * item's registry name and an overridable namespace.
 */
package dev.valvalia.modulargolems.content.item.equipments;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Armour for metal golems: it protects as its numbers say, and it is drawn through the golem
 * model path registered under its model path, with textures named after the item.
 */
public class MetalGolemArmorItem extends ArmorItem {

	/** The id of each slot's attribute modifiers; subclasses add theirs under it too. */
	protected static final Map<EquipmentSlot, java.util.UUID> UUID = new EnumMap<>(EquipmentSlot.class);

	static {
		// Name-based UUIDs are deterministic, so each slot maps to the same id on every run and on
		// both sides.
		for (EquipmentSlot slot : EquipmentSlot.values())
			UUID.put(slot, java.util.UUID.nameUUIDFromBytes(("modulargolems:golem_armor/" + slot).getBytes()));
	}

	private final ResourceLocation model;

	public MetalGolemArmorItem(Properties props, Type type, int defense, float toughness, float knockback, ResourceLocation model) {
		// Defence ignores the type argument, so the constructor's value applies whatever slot type
		// is asked about.
		super(new ArmorMaterial() {
			@Override
			public int m_7366_(Type t) {
				return defense;
			}

			@Override
			public float m_6651_() {
				return toughness;
			}

			@Override
			public float m_6649_() {
				return knockback;
			}
		}, type, props);
		this.model = model;
	}

	public EquipmentSlot getSlot() {
		return m_40402_();
	}

	/** The id its GolemModelPath is registered under. */
	public ResourceLocation getModelPath() {
		return model;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// Other slots defer to the parent unchanged.
		if (slot != getSlot()) return super.m_7167_(slot);
		var builder = ImmutableMultimap.<Attribute, AttributeModifier>builder();
		// The parent's protection modifiers come first, then the extras; the multimap keeps both
		// even when they share an attribute.
		builder.putAll(super.m_7167_(slot));
		addExtraModifiers(builder);
		return builder.build();
	}

	/** Modifiers the piece gives in its slot besides its protection. */
	protected void addExtraModifiers(ImmutableMultimap.Builder<Attribute, AttributeModifier> builder) {
	}

	/** Whether the emissive texture is drawn over the base one, at full light. */
	public boolean emissive(LivingEntity user, ItemStack stack) {
		return false;
	}

	public ResourceLocation getModelTexture(LivingEntity user) {
		return texture("");
	}

	public ResourceLocation getEmissiveModelTexture(LivingEntity user) {
		return texture("_emissive");
	}

	/** The namespace of its textures, given the item's own. */
	protected String namespace(String id) {
		// The default keeps the item's own namespace; subclasses can point textures at another
		// one.
		return id;
	}

	/** [namespace]:textures/equipments/[item path][suffix].png */
	private ResourceLocation texture(String suffix) {
		// The item must be registered, since its key is used without a null check. Example:
		// modulargolems:iron_plate gives modulargolems:textures/equipments/iron_plate.png, and
		// iron_plate_emissive.png with the emissive suffix.
		var rl = ForgeRegistries.ITEMS.getKey(this);
		return new ResourceLocation(namespace(rl.m_135827_()), "textures/equipments/" + rl.m_135815_() + suffix + ".png");
	}

}
