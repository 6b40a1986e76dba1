// Stand-in for Alex's Caves' limestone spear: a thrown spear, an arrow that carries its item.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LimestoneSpearEntity extends AbstractArrow {
    private ItemStack spearItem = ItemStack.f_41583_;

    public LimestoneSpearEntity(EntityType<? extends LimestoneSpearEntity> type, Level level) {
        super(type, level);
    }

    public LimestoneSpearEntity(Level level, LivingEntity shooter, ItemStack stack) {
        super(ACEntityRegistry.LIMESTONE_SPEAR.get(), shooter, level);
        this.spearItem = stack.m_41777_();
        m_36781_(5);
    }

    public ItemStack getSpearItem() {
        return spearItem;
    }
}
