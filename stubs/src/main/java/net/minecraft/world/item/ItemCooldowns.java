// Stand-in for Minecraft's ItemCooldowns: items a player can't use for a while, by game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> until = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    public boolean m_41519_(Item item) { return until.getOrDefault(item, 0L) > player.m_9236_().m_46467_(); } // isOnCooldown

    public void m_41524_(Item item, int ticks) { until.put(item, player.m_9236_().m_46467_() + ticks); } // addCooldown
}
