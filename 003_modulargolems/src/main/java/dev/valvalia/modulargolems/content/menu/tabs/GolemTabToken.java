package dev.valvalia.modulargolems.content.menu.tabs;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * A tab of the golem's menus: its id, and how the server opens its menu of a golem for a player.
 */
public record GolemTabToken(ResourceLocation id, BiConsumer<ServerPlayer, AbstractGolemEntity<?, ?>> opener) {
}
