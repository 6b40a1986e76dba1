// Stand-in for Minecraft's LocalPlayer: the client's player. One process plays both sides here, so
// it knows the server player it plays as, who sends its packets and owns its server menus.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_20183_(), server.m_146908_(), new GameProfile(server.m_20148_(), "local"));
        this.server = server;
    }

    /** Stand-in helper: the server player this client plays as. */
    public ServerPlayer server() {
        return server;
    }

    /** An action-bar message shows above the hotbar. */
    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        // A message not meant for the action bar is dropped here, where the game adds it to the
        // chat.
        if (actionBar) Minecraft.m_91087_().f_91065_.m_93063_(message, false);
    }

    @Override
    public boolean m_7578_() { return true; } // isLocalPlayer

    /**
     * Spectator and creative are always false here, where the game reads the player's game mode.
     */
    @Override
    public boolean m_5833_() { return false; } // isSpectator

    @Override
    public boolean m_7500_() { return false; } // isCreative
}
