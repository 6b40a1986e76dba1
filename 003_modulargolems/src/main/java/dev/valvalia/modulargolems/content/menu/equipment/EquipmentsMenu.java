/*
 * Builds the golem's equipment menu on either side: the server passes its golem, and the client
 * finds its golem by the entity id sent with the menu. The constructor asks the golem for a menu
 * control and lets it fill the menu. Each slot added through addGolemSlot pairs a container index
 * with an item wrapper kept in wrappers at the same index, so getWrapperAt(i) belongs to slot i.
 * With no golem, no control is made and the menu is left unfilled.
 */
package dev.valvalia.modulargolems.content.menu.equipment;

import dev.valvalia.l2library.base.menu.base.BaseContainerMenu;
import dev.valvalia.l2library.base.menu.base.PredSlot;
import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemMiscs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A golem's equipment menu: the slots its kind of golem fills it with, each holding one of the
 * golem's items in place, placed where the equipments layout names it.
 */
public class EquipmentsMenu extends BaseContainerMenu<EquipmentsMenu> {

	/**
	 * Null on a client that has no golem under the sent id.
	 */
	@Nullable
	public final AbstractGolemEntity<?, ?> golem;
	@Nullable
	public final GolemMenuControl<?> ctrl;
	/**
	 * Indexed like the container: entry i supplies the item that slot i holds.
	 */
	private final List<Supplier<ItemWrapper>> wrappers = new ArrayList<>();

	public EquipmentsMenu(int windowId, Inventory inventory, @Nullable AbstractGolemEntity<?, ?> golem) {
		super(GolemMiscs.EQUIPMENTS.get(), windowId, inventory, ModularGolems.loc("equipments"), EquipmentsContainer::new);
		this.golem = golem;
		// The control is made only after golem is set, and filled only after ctrl is assigned, so
		// code that fillMenu runs can read both fields.
		ctrl = golem == null ? null : golem.createMenuControl(this);
		if (ctrl != null) ctrl.fillMenu();
	}

	/** The client's menu, for the golem whose id the server sent; no golem when the client has none by that id. */
	public static EquipmentsMenu fromNetwork(int windowId, Inventory inventory, FriendlyByteBuf data) {
		// An entity that is not a golem also gives a menu with no golem.
		return new EquipmentsMenu(windowId, inventory, GolemTabRegistry.readGolem(data) instanceof AbstractGolemEntity<?, ?> g ? g : null);
	}

	/** Opens the golem's equipment menu for the player, on the server; the callers have checked that the player may modify the golem. */
	public static void open(ServerPlayer player, AbstractGolemEntity<?, ?> golem) {
		// The opener hands the server's own golem to each menu it constructs.
		GolemTabRegistry.openMenu(player, golem, (id, inv, p) -> new EquipmentsMenu(id, inv, golem));
	}

	public ItemWrapper getWrapperAt(int i) {
		// Calls the supplier each time, so the item is never cached here; i must be below the
		// number of slots added.
		return wrappers.get(i).get();
	}

	/**
	 * Adds a slot at the layout's place of that name, holding the wrapper's item, that takes what
	 * the test allows (given the slot's index and the stack), up to max at once.
	 *
	 * @return the slot's index
	 */
	public int addGolemSlot(String name, Supplier<ItemWrapper> item, BiPredicate<Integer, ItemStack> valid, int max) {
		// The index is taken before the add, so the first slot is 0 and the next is 1, and the
		// wrapper and the container slot share it.
		int index = wrappers.size();
		wrappers.add(item);
		var pos = sprite.get().getSlot(name);
		// index is captured, so the test always gets this slot's own index.
		m_38897_(new PredSlot(container, index, pos.x(), pos.y(), e -> valid.test(index, e), max));
		return index;
	}

}
