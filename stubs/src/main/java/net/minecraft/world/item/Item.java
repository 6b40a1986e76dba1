// Stand-in for Minecraft's Item: stack size, durability, use duration, and the hooks a stack calls.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; } // asItem

    public int m_41459_() { return maxStackSize; } // getMaxStackSize

    public int m_41462_() { return maxDamage; } // getMaxDamage

    public int m_8105_(ItemStack stack) { return 0; } // getUseDuration

    public void m_5551_(Level level, LivingEntity user, ItemStack stack, int remaining) { // onUseTick
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) { return stack; } // finishUsingItem

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { // getDefaultAttributeModifiers
        return ImmutableMultimap.of();
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return m_7167_(slot);
    }

    @Override
    public String toString() {
        var id = ForgeRegistries.ITEMS.getKey(this);
        // Gives the full id, or the class name when the item is not registered, unlike Minecraft,
        // which gives only the id's path.
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int size) { // stacksTo
            // No check in this stub, unlike Minecraft, which throws when the properties already
            // have durability.
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int damage) { // durability
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }
    }
}
