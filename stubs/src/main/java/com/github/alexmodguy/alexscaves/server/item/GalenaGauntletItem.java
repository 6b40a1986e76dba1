// Stand-in for Alex's Caves' galena gauntlet: while a player uses it, the magnetic item in the
// player's other hand flies out as a magnetic weapon under the player's control.
package com.github.alexmodguy.alexscaves.server.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACTagRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GalenaGauntletItem extends ACItemRegistry.HeldItem {
    public GalenaGauntletItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_5551_(Level level, LivingEntity user, ItemStack stack, int count) { // onUseTick
        if (!(user instanceof Player player) || level.f_46443_) return;
        ItemStack weapon = player.m_21205_() == stack ? player.m_21206_() : player.m_21205_();
        if (!weapon.m_204117_(ACTagRegistry.MAGNETIC_ITEMS)) return;
        for (MagneticWeaponEntity e : level.m_45976_(MagneticWeaponEntity.class, player.m_20191_().m_82400_(64)))
            if (e.getController() == player) return;
        MagneticWeaponEntity magnetic = ACEntityRegistry.MAGNETIC_WEAPON.get().m_20615_(level);
        magnetic.setItemStack(weapon.m_41777_());
        magnetic.m_146884_(player.m_20182_().m_82520_(0, 1, 0));
        magnetic.setControllerUUID(player.m_20148_());
        level.m_7967_(magnetic);
    }
}
