// Stand-in for l2library's BaseContainerMenu: a menu over a container of its own, laid out by a
// menu layout config.
package dev.valvalia.l2library.base.menu.base;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class BaseContainerMenu<T extends BaseContainerMenu<T>> extends AbstractContainerMenu {
    public final Supplier<MenuLayoutConfig> sprite;
    protected final BaseContainer<T> container;

    @SuppressWarnings("unchecked")
    protected BaseContainerMenu(MenuType<?> type, int windowId, Inventory inventory, ResourceLocation layout,
                                Function<T, ? extends BaseContainer<T>> factory) {
        super(type, windowId);
        MenuLayoutConfig config = MenuLayoutConfig.get(layout);
        sprite = () -> config;
        container = factory.apply((T) this);
    }

    public static class BaseContainer<T extends BaseContainerMenu<T>> extends SimpleContainer {
        protected final T parent;

        public BaseContainer(int size, T parent) {
            super(size);
            this.parent = parent;
        }
    }
}
