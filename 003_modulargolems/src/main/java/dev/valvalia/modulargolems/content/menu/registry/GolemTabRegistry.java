package dev.valvalia.modulargolems.content.menu.registry;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabToken;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The tabs of the golem's menus, in the order they show.
 */
public class GolemTabRegistry {

	private static final List<GolemTabToken> TABS = new ArrayList<>();

	public static final GolemTabToken EQUIPMENT = register(ModularGolems.loc("equipment"), EquipmentsMenu::open);

	public static GolemTabToken register(ResourceLocation id, BiConsumer<ServerPlayer, AbstractGolemEntity<?, ?>> opener) {
		var tab = new GolemTabToken(id, opener);
		TABS.add(tab);
		return tab;
	}

	public static List<GolemTabToken> tabs() {
		return TABS;
	}

	@Nullable
	public static GolemTabToken get(ResourceLocation id) {
		return TABS.stream().filter(t -> t.id().equals(id)).findFirst().orElse(null);
	}

}
