// Stand-in for Forge's NetworkHooks: opens a menu on the server and tells the player's client,
// with the extra data, to open its screen. Only the local player has a client here.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        // The player's previous menu is not closed and no PlayerContainerEvent.Open is posted;
        // Forge's openScreen does both.
        player.f_36096_ = menu;
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);
        var local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.server() == player) MenuScreens.open(menu.m_6772_(), id, provider.m_5446_(), data);
    }
}
