// Stand-in for Minecraft's ServerPlayer: a player on the server, in survival mode.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0, profile);
    }

    /** Stand-in helper: the id of the next menu this player opens. */
    public int nextContainerId() {
        return containerCounter = containerCounter % 100 + 1;
    }

    /**
     * Always false here, unlike Minecraft, which reads the player's game mode.
     */
    @Override
    public boolean m_5833_() { return false; } // isSpectator

    @Override
    public boolean m_7500_() { return false; } // isCreative
}
