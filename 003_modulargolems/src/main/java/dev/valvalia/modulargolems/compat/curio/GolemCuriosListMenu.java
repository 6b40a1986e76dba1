/*
 * Gives one golem a curios list menu built on the shared base list menu. The server opens it
 * through the golem's tab. The client rebuilds it from the golem id that comes with the packet.
 */
package dev.valvalia.modulargolems.compat.curio;

import dev.valvalia.l2tabs.compat.BaseCuriosListMenu;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

/**
 * The curios list of a golem.
 */
public class GolemCuriosListMenu extends BaseCuriosListMenu<GolemCuriosListMenu> {

	public GolemCuriosListMenu(int windowId, Inventory inventory, @Nullable LivingEntity entity) {
		// The menu type comes from CurioCompatRegistry.get(), so CurioCompatRegistry.register must
		// have run before any menu is built.
		super(CurioCompatRegistry.get().menuType.get(), windowId, inventory, entity);
	}

	/** The client's menu, for the entity whose id the server sent. */
	public static GolemCuriosListMenu fromNetwork(int windowId, Inventory inventory, FriendlyByteBuf data) {
		// When the id read does not resolve to a LivingEntity, the client menu is built with a
		// null entity.
		return new GolemCuriosListMenu(windowId, inventory, GolemTabRegistry.readGolem(data) instanceof LivingEntity e ? e : null);
	}

	/** Opens the golem's curios list for the player, on the server; the tab checked that the player may modify the golem. */
	public static void open(ServerPlayer player, AbstractGolemEntity<?, ?> golem) {
		// The factory passed to openMenu always captures this golem, whatever player it is handed.
		GolemTabRegistry.openMenu(player, golem, (id, inv, p) -> new GolemCuriosListMenu(id, inv, golem));
	}

}
