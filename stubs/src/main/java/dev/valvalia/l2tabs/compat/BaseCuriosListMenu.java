// Stand-in for l2tabs' BaseCuriosListMenu: the menu listing an entity's curios. The curio slots
// themselves are not modeled here; nothing of the project reads them.
package dev.valvalia.l2tabs.compat;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public abstract class BaseCuriosListMenu<T extends BaseCuriosListMenu<T>> extends AbstractContainerMenu {
    public final CuriosWrapper curios;

    protected BaseCuriosListMenu(MenuType<?> type, int windowId, Inventory inventory, @Nullable LivingEntity entity) {
        super(type, windowId);
        curios = new CuriosWrapper(entity);
    }
}
