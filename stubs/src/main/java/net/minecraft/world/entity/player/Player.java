// Stand-in for Minecraft's Player: a living entity with the id of its game profile, its inventory,
// and the menu it has open.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    private final Inventory inventory = new Inventory(this);
    /** The menu open now; null with none open (here the player's own inventory is no menu). */
    @Nullable
    public AbstractContainerMenu f_36096_; // containerMenu

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(TYPE, level);
        m_20084_(profile.getId());
        // Minecraft places the player one block higher, at y + 1.
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns

    public Inventory m_150109_() { return inventory; } // getInventory

    /**
     * Just asks the entity; Minecraft's interactOn also refuses for spectators and tries the held
     * item when the entity declines.
     */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) { return entity.m_6096_(this, hand); } // interactOn

    /**
     * Minecraft's closeContainer sets the menu back to the player's inventory menu, not null.
     */
    public void m_6915_() { f_36096_ = null; } // closeContainer

    public boolean m_7578_() { return false; } // isLocalPlayer

    /** Shows a message in chat, or above the hotbar; no screen here. */
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
    }

    @Override
    public abstract boolean m_5833_(); // isSpectator

    public abstract boolean m_7500_(); // isCreative
}
