/*
 * Sets up one server level for golem tests: it loads the mods, lays a block floor, and adds an
 * owner player who builds golems the way a player would. `build` turns each part supplier into a
 * stack of one material and has the holder assemble them into the owner's main hand. It then uses
 * the holder on the floor's top face at y 63 and returns the first entity that appeared after the
 * use. `joinClient` points the `Minecraft` singleton at a new client level and a local player
 * built on the owner, then hands the entity to that level. Each constructor call makes a fresh
 * level, so worlds never share entities.
 */
package dev.valvalia.modulargolems;

import com.mojang.authlib.GameProfile;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.content.item.golem.GolemPart;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

/**
 * A level with a floor and a player, who builds golems as in the game: parts of materials are
 * assembled into a holder, and the holder is used on the floor.
 */
class GolemWorld {
	final ServerLevel level = new ServerLevel();
	final ServerPlayer player;

	GolemWorld() {
		// Loading the mods comes first, before the floor, the player or any registry object is
		// touched.
		ModLoader.loadMods();
		// The floor spans -40 to 40 on x and z and y 60 to 63, so its top layer is at y 63, the
		// height `build` uses the holder on.
		level.fillBlocks(new BlockPos(-40, 60, -40), new BlockPos(40, 63, 40), Blocks.f_50069_.m_49966_());
		// Assigned last because `player` adds the new player to `level`, which must already exist.
		player = player("owner");
	}

	ServerPlayer player(String name) {
		// Every player gets a random UUID, so two calls with the same name still give distinct
		// players.
		var player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), name));
		player.m_6034_(0.5, 64, -5.5);
		level.m_7967_(player);
		return player;
	}

	/**
	 * The owner joins with a client: it plays as the owner, in a client level that receives the
	 * entity from the server.
	 *
	 * @return the client's copy
	 */
	<T extends Entity> T joinClient(T entity) {
		var client = new ClientLevel();
		var minecraft = Minecraft.m_91087_();
		// Each call replaces the singleton's level and player, so only the newest client is
		// current.
		minecraft.f_91073_ = client;
		minecraft.f_91074_ = new LocalPlayer(client, player);
		minecraft.m_91152_(null);
		// The returned object is whatever the client level makes of the entity, not the server
		// instance passed in.
		return client.receive(entity);
	}

	/** A material by its id; one without a namespace is this mod's. */
	static ResourceLocation material(String id) {
		// Any colon counts as a namespace: "iron" goes through `ModularGolems.loc`, while
		// "modulargolems:iron" is parsed as given.
		return id.contains(":") ? new ResourceLocation(id) : ModularGolems.loc(id);
	}

	/** Assembles the holder from its parts, each of the given material (a compat one as modid:name), and sets the golem at x, z. */
	@SuppressWarnings("unchecked")
	<T extends AbstractGolemEntity<?, ?>> T build(Supplier<? extends GolemHolder<?, ?>> holder, List<? extends Supplier<? extends GolemPart<?, ?>>> parts,
			String material, int x, int z) {
		List<ItemStack> stacks = new ArrayList<>();
		for (var part : parts) stacks.add(part.get().withMaterial(material(material)));
		// The use context below names the main hand, so the assembled holder has to be there
		// before the use.
		player.m_21008_(InteractionHand.MAIN_HAND, holder.get().assemble(stacks));
		// The entity count taken before the use marks where new entities begin: with only the
		// owner present, `before` is 1 and the golem is read at index 1.
		var before = level.allEntities().size();
		holder.get().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, new BlockPos(x, 63, z), Direction.UP));
		// The cast is unchecked, so a caller whose T does not match gets a `ClassCastException` at
		// its own assignment, not here.
		return (T) level.allEntities().get(before);
	}

	Zombie zombie(double x, double z) {
		// Each zombie is a new mob added to this level at the given x and z with y 64 and both
		// angles 0.
		var mob = new Zombie(level);
		mob.m_7678_(x, 64, z, 0, 0);
		level.m_7967_(mob);
		return mob;
	}
}
