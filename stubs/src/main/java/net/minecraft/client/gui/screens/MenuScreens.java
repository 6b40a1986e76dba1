// Stand-in for Minecraft's MenuScreens: the screen factory of each menu type, and the client's side
// of opening a menu: its menu made from the server's data, its screen shown.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { // register
        // A second factory for the same type replaces the first here, while Minecraft throws on a
        // duplicate registration.
        SCREENS.put(type, factory);
    }

    /** Stand-in helper: what the client does with the server's open-screen packet. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void open(MenuType<T> type, int windowId, Component title, FriendlyByteBuf data) {
        var factory = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // Minecraft only logs a warning and opens nothing, while this stub throws.
        if (factory == null) throw new IllegalStateException("No screen registered for " + type);
        Minecraft minecraft = Minecraft.m_91087_();
        Inventory inventory = minecraft.f_91074_.m_150109_();
        T menu = type.create(windowId, inventory, data);
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.m_91152_(factory.m_96214_(menu, inventory, title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title); // create
    }
}
