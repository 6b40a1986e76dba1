/*
 * Keeps the ordered list of golem menu tabs and both halves of opening a tab's menu. openMenu
 * sends the golem's entity id along with the menu, and readGolem reads it back on the client in
 * the same form. Tabs are added by register, listed by tabs for the tab bar, and found by id with
 * get when a pressed tab reaches the server.
 */
package dev.valvalia.modulargolems.content.menu.registry;

import dev.valvalia.l2library.util.Proxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabToken;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The tabs of the golem's menus, in the order they show.
 */
public class GolemTabRegistry {

	/**
	 * Must be declared before EQUIPMENT: static fields are set up in order, and register adds to
	 * this list.
	 */
	private static final List<GolemTabToken> TABS = new ArrayList<>();

	/**
	 * Any outside call to register first runs this class's static setup, so the equipment tab is
	 * always first.
	 */
	public static final GolemTabToken EQUIPMENT = register(ModularGolems.loc("equipment"), EquipmentsMenu::open);

	public static GolemTabToken register(ResourceLocation id, BiConsumer<ServerPlayer, AbstractGolemEntity<?, ?>> opener) {
		var tab = new GolemTabToken(id, opener);
		TABS.add(tab);
		return tab;
	}

	public static List<GolemTabToken> tabs() {
		// The live list, not a copy; adding to it adds a tab.
		return TABS;
	}

	/** Opens a menu of the golem for the player, on the server; its client reads the golem back with readGolem. */
	public static void openMenu(ServerPlayer player, AbstractGolemEntity<?, ?> golem, MenuConstructor menu) {
		// The title is the golem's display name; the extra data is one int, the entity id.
		NetworkHooks.openScreen(player, new SimpleMenuProvider(menu, golem.m_5446_()), data -> data.writeInt(golem.m_19879_()));
	}

	/** The client's entity whose id the server sent with the menu; null when the client has none by that id. */
	@Nullable
	public static Entity readGolem(FriendlyByteBuf data) {
		var level = Proxy.getClientWorld();
		// Reads exactly the int that openMenu wrote; with no client level, the result is null.
		return level == null ? null : level.m_6815_(data.readInt());
	}

	@Nullable
	public static GolemTabToken get(ResourceLocation id) {
		// Linear search by id; if two tabs share an id, the first one registered wins.
		return TABS.stream().filter(t -> t.id().equals(id)).findFirst().orElse(null);
	}

}
