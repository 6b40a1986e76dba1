// Stand-in for l2library's BaseContainerScreen: a menu's screen, sized by its layout.
package dev.valvalia.l2library.base.menu.base;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class BaseContainerScreen<T extends BaseContainerMenu<T>> extends AbstractContainerScreen<T> {
    public BaseContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = menu.sprite.get().width;
        f_97727_ = menu.sprite.get().height;
    }
}
