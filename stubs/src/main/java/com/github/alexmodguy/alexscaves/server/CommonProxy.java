// Stand-in for Alex's Caves' side proxy: its world sounds are client-side loops, so this side plays
// none.
package com.github.alexmodguy.alexscaves.server;

import net.minecraft.world.entity.Entity;

public class CommonProxy {
    public void playWorldSound(Entity entity, byte type) {
    }
}
