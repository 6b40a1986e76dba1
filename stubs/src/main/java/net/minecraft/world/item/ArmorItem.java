// Stand-in for Minecraft's ArmorItem: a piece worn in one slot, giving its material's armour,
// toughness and knockback resistance there.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public EquipmentSlot m_40402_() { return type.m_266308_(); } // getEquipmentSlot

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != m_40402_()) return super.m_7167_(slot);
        // The modifier id comes from the type's name, unlike Minecraft, which uses a fixed id for
        // each armour type.
        UUID id = UUID.nameUUIDFromBytes(("armor " + type).getBytes());
        var op = AttributeModifier.Operation.ADDITION;
        // Knockback resistance is always added, even at zero, unlike Minecraft, which adds it only
        // when the material's value is above zero.
        return ImmutableMultimap.of(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7366_(type), op),
                Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.m_6651_(), op),
                Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), op));
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() { return slot; } // getSlot
    }
}
