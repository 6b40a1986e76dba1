// Stand-in for Alex's Caves' magnetic weapon: an item (synced) flown by its controller. It moves by its
// velocity without gravity; for a player controller it hovers before the player's eyes.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MagneticWeaponEntity extends Entity {
    private static final EntityDataAccessor<Integer> TARGET_ID = SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CONTROLLER_ID = SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IDLING = SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<ItemStack> ITEMSTACK = SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135033_);
    private float strikeProgress;
    private int playerUseCooldown;
    private float returnProgress;
    private boolean comingBack;
    @Nullable
    private UUID controllerUUID;

    public MagneticWeaponEntity(EntityType<? extends MagneticWeaponEntity> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(TARGET_ID, -1);
        f_19804_.m_135372_(CONTROLLER_ID, -1);
        f_19804_.m_135372_(IDLING, true);
        f_19804_.m_135372_(ITEMSTACK, ItemStack.f_41583_);
    }

    /**
     * This stub ignores partial, so the value never blends between ticks, unlike Alex's Caves,
     * which interpolates from the previous tick's progress.
     */
    public float getReturnProgress(float partial) { return returnProgress; }

    public ItemStack getItemStack() { return f_19804_.m_135370_(ITEMSTACK); }

    public void setItemStack(ItemStack stack) { f_19804_.m_135381_(ITEMSTACK, stack); }

    public void setControllerUUID(@Nullable UUID uuid) { controllerUUID = uuid; }

    @Nullable
    public Entity getController() {
        Entity byId = m_9236_().m_6815_(f_19804_.m_135370_(CONTROLLER_ID));
        if (byId != null) return byId;
        return controllerUUID != null && m_9236_() instanceof ServerLevel sl ? sl.m_8791_(controllerUUID) : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && getController() instanceof Player player) {
            directMovementTowards(player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(2)), 0.2F);
        }
        m_146884_(m_20182_().m_82549_(m_20184_()));
    }

    private void directMovementTowards(Vec3 moveTo, float speed) {
        Vec3 d = moveTo.m_82546_(m_20182_());
        double max = speed * 5;
        m_20256_(d.m_82553_() > max ? d.m_82541_().m_82490_(max) : d);
    }

    private void hurtEntity(LivingEntity owner, Entity target) {
        double damage = 1;
        for (AttributeModifier m : getItemStack().m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) damage += m.m_22218_();
        target.m_6469_(owner instanceof Player p ? m_269291_().m_269075_(p) : m_269291_().m_269333_(owner), (float) damage);
    }
}
