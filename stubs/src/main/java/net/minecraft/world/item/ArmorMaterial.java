// Stand-in for Minecraft's ArmorMaterial: the protection an armour piece gives.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_7366_(ArmorItem.Type type); // getDefenseForType

    float m_6651_(); // getToughness

    float m_6649_(); // getKnockbackResistance
}
