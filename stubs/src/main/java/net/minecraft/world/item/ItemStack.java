// Stand-in for Minecraft's ItemStack: an item, a count, damage, a tag and enchantment levels.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY

    private final Item item;
    private int count;
    private int damage;
    @Nullable
    private CompoundTag tag;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; } // isEmpty

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

    public void m_41764_(int c) { count = c; } // setCount

    public void m_41774_(int n) { count -= n; } // shrink

    public boolean m_41753_() { return m_41741_() > 1; } // isStackable

    /** Whether using it up leaves an item behind; none of the items here do. */
    public boolean hasCraftingRemainingItem() { return false; }

    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.tag = tag == null ? null : tag.m_6426_();
        c.enchantments.putAll(enchantments);
        return c;
    }

    public ItemStack m_41620_(int n) { // split
        ItemStack out = m_41777_();
        if (out.m_41619_()) return f_41583_;
        out.count = Math.min(n, count);
        count -= out.count;
        return out;
    }

    public boolean m_150930_(Item i) { return m_41720_() == i; } // is

    public boolean m_204117_(TagKey<Item> t) { return !m_41619_() && t.containsValue(item); } // is(tag)

    // ---- damage ----

    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0; } // isDamageableItem

    public int m_41773_() { return damage; } // getDamageValue

    public void m_41721_(int d) { damage = Math.max(0, d); } // setDamageValue

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        // Wears the stack on every call, unlike Minecraft, which first skips players in creative
        // mode and lets Unbreaking spare some damage.
        if (entity.m_9236_().f_46443_ || !m_41763_()) return;
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    // ---- use ----

    public int m_41779_() { return m_41720_().m_8105_(this); } // getUseDuration

    public void m_41731_(Level level, LivingEntity user, int remaining) { m_41720_().m_5551_(level, user, this, remaining); } // onUseTick

    public ItemStack m_41671_(Level level, LivingEntity user) { return m_41720_().m_5922_(this, level, user); } // finishUsingItem

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { // getAttributeModifiers
        // Ignores any modifiers stored in the tag, unlike Minecraft, which uses those in place of
        // the item's when the tag has them.
        return m_41720_().getAttributeModifiers(slot, this);
    }

    // ---- tag and enchantments ----

    public boolean m_41782_() { return tag != null; } // hasTag

    @Nullable
    public CompoundTag m_41783_() { return tag; } // getTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41663_(Enchantment e, int level) { enchantments.put(e, level); } // enchant

    public boolean m_41790_() { return !enchantments.isEmpty(); } // hasFoil: an enchanted stack glints

    public int getEnchantmentLevel(Enchantment e) {
        return enchantments.getOrDefault(e, 0);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); } // isSameItem

    public static boolean m_41728_(ItemStack a, ItemStack b) { // isSameItemSameTags
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        // Damage is a field in this stub rather than part of the tag, so two stacks that differ
        // only in damage count as the same here, unlike in Minecraft.
        return m_41656_(a, b) && Objects.equals(a.tag, b.tag) && a.enchantments.equals(b.enchantments);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
