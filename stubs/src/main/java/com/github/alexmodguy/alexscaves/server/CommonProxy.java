// Stand-in for Alex's Caves' side proxy: its world sounds are client-side loops, so on this side
// they are only counted.
package com.github.alexmodguy.alexscaves.server;

import net.minecraft.world.entity.Entity;

public class CommonProxy {
    /** Stand-in helper: how many world sounds were asked for. */
    public int worldSounds;

    public void playWorldSound(Entity entity, byte type) {
        worldSounds++;
    }
}
