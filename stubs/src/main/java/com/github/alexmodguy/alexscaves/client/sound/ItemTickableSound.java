// Stand-in for Alex's Caves' ItemTickableSound: a looping sound that follows an entity while it uses
// the item that plays it.
package com.github.alexmodguy.alexscaves.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemTickableSound extends AbstractTickableSoundInstance {
    protected final LivingEntity user;
    private final Item item;

    public ItemTickableSound(LivingEntity user, SoundEvent sound, Item item) {
        super(sound, SoundSource.PLAYERS, SoundInstance.m_235150_());
        this.user = user;
        this.item = item;
        this.f_119578_ = true;
    }

    public boolean isValidItem(ItemStack stack) {
        return stack.m_150930_(item);
    }

    @Override
    public boolean m_7767_() { // canPlaySound
        return !user.m_20067_() && user.m_6117_() && isValidItem(user.m_21211_());
    }

    @Override
    public void m_7788_() { // tick
        if (user.m_6084_() && user.m_6117_()) {
            f_119575_ = user.m_20185_();
            f_119576_ = user.m_20186_();
            f_119577_ = user.m_20189_();
        } else {
            m_119609_();
        }
    }
}
