package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.entity.item.DinosaurSpiritEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Provides a usable {@link Player} proxy for a {@link DinosaurSpiritEntity} whose owner is not a
 * player in the spirit's level:
 * <ul>
 *   <li>Server side: the owner is looked up as any living entity with the owner UUID.</li>
 *   <li>Client side: the owner is scanned from the client level's entities.</li>
 * </ul>
 * The proxy is kept per owner UUID and mirrors the owner entity.
 *
 * <p>When the owner IS a real player, {@link #resolve} returns the real player directly and
 * {@link #unwrap} leaves the entity untouched.</p>
 */
public final class SpiritOwnerProxy {

	/**
	 * One proxy per owner UUID, shared by every server level. A proxy from another level is
	 * replaced, and entries are removed only when a server lookup finds no owner.
	 */
	private static final Map<UUID, Player> CACHE = new HashMap<>();
	/** The client's proxies, apart from the server's, as each side runs on its own thread. */
	private static final Map<UUID, Player> CLIENT_CACHE = new HashMap<>();
	/** Client-side: resolved owner entity per spirit-owner UUID, so the proxy can follow it
	 * (update the tick counter and position). */
	private static final Map<UUID, Entity> CLIENT_OWNER = new HashMap<>();
	/**
	 * Name used in each proxy's game profile, which reuses the owner's UUID.
	 */
	private static final String PROXY_NAME = "golem_spirit";

	private SpiritOwnerProxy() {
	}

	/**
	 * Resolves a non-player owner into a proxy {@link Player}, mirroring it on each call.
	 * Returns the real player when the owner is a player in this level, and {@code null} if the
	 * owner cannot be found.
	 */
	@Nullable
	public static Player resolve(DinosaurSpiritEntity self) {
		var uuid = self.getPlayerUUID();
		if (uuid == null)
			return null;
		var level = self.m_9236_();
		var real = level.m_46003_(uuid);
		if (real != null) return real;
		if (level.f_46443_) {
			// Client side: the owner entity is resolved from the loaded entities (cached,
			// re-scanned when stale) and mirrored onto the proxy.
			return resolveClient(self, uuid);
		}
		// The owner is gone or not living, so the stale proxy is dropped and the spirit gets no
		// owner.
		var owner = findServerOwner(level, uuid);
		if (owner == null) {
			CACHE.remove(uuid);
			return null;
		}
		var proxy = getOrCreate(level, uuid, owner.m_20183_());
		snapTo(proxy, owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
		proxy.f_19797_ = owner.f_19797_;
		var held = owner.m_21205_();
		// The held item is copied only when it differs, so an equal stack is not replaced every
		// call.
		if (!ItemStack.m_41728_(proxy.m_21205_(), held))
			proxy.m_21008_(InteractionHand.MAIN_HAND, held);
		// Use state follows the owner: start using the main hand, or stop, to match.
		if (owner.m_6117_()) {
			if (!proxy.m_6117_())
				proxy.m_6672_(InteractionHand.MAIN_HAND);
		} else if (proxy.m_6117_()) {
			proxy.m_5810_();
		}
		return proxy;
	}

	/** Returns the real owner entity for a spirit's owner (proxy → real), or the given entity unchanged. */
	public static Entity unwrap(Entity entity) {
		// Linear search by identity. Each proxy is stored under exactly one UUID, so the first
		// match ends the search.
		if (entity instanceof Player player && !player.m_9236_().f_46443_) {
			for (var e : CACHE.entrySet()) {
				if (e.getValue() == player) {
					// Only server proxies map back. A client player, or a proxy whose owner is gone,
					// is returned as it is.
					if (player.m_9236_() instanceof ServerLevel sl) {
						var owner = sl.m_8791_(e.getKey());
						if (owner != null) return owner;
					}
					break;
				}
			}
		}
		return entity;
	}

	/** Moves the proxy and sets its old position to the same spot. */
	private static void snapTo(Player proxy, double x, double y, double z) {
		// With the old position equal to the new one, rendering shows no movement between ticks.
		proxy.m_6034_(x, y, z);
		proxy.f_19790_ = x;
		proxy.f_19791_ = y;
		proxy.f_19792_ = z;
	}

	/** Server side only: finds the living entity with the given UUID. */
	@Nullable
	private static LivingEntity findServerOwner(Level level, UUID uuid) {
		if (level instanceof ServerLevel sl) {
			var e = sl.m_8791_(uuid);
			return e instanceof LivingEntity living ? living : null;
		}
		return null;
	}

	/**
	 * Client side: resolves the owner entity (cached, scanned from the client level's entities
	 * when stale), and mirrors its tick counter and position onto a persistent proxy.
	 */
	private static Player resolveClient(DinosaurSpiritEntity self, UUID uuid) {
		var level = self.m_9236_();
		// A new proxy starts at the spirit's block position. If no owner is found, the proxy keeps
		// its last position.
		var proxy = getOrCreate(level, uuid, self.m_20183_());

		// (Re)scan for the owner only if the cached one is gone/removed/wrong-level.
		var owner = CLIENT_OWNER.get(uuid);
		if (owner == null || owner.m_213877_() || owner.m_9236_() != level) {
			owner = null;
			if (level instanceof ClientLevel cl) {
				for (var e : cl.m_104735_())
					if (e.m_20148_().equals(uuid)) { owner = e; break; }
			}
			if (owner != null) CLIENT_OWNER.put(uuid, owner);
		}
		// Mirror the resolved owner onto the proxy: tick counter + snapped position.
		if (owner != null) {
			proxy.f_19797_ = owner.f_19797_;
			snapTo(proxy, owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
		}
		// Reset the old position to the current one so there is nothing to interpolate.
		snapTo(proxy, proxy.m_20185_(), proxy.m_20186_(), proxy.m_20189_());
		// Keep an extinction spear in the proxy's main hand.
		if (!proxy.m_21205_().m_150930_(ACItemRegistry.EXTINCTION_SPEAR.get()))
			proxy.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.EXTINCTION_SPEAR.get()));
		// Keep the proxy using its main hand item.
		if (!proxy.m_6117_())
			proxy.m_6672_(InteractionHand.MAIN_HAND);
		return proxy;
	}

	/** Returns the per-owner proxy of this level's side, but only reuses it if it still belongs to this level. */
	private static Player getOrCreate(Level level, UUID uuid, BlockPos pos) {
		var cache = level.f_46443_ ? CLIENT_CACHE : CACHE;
		var proxy = cache.get(uuid);
		// A proxy from another level is replaced with a new one facing yaw 0 at the given
		// position.
		if (proxy == null || proxy.m_9236_() != level) {
			// Player is abstract; the anonymous subclass is neither spectator nor creative.
			proxy = new Player(level, pos, 0f, new GameProfile(uuid, PROXY_NAME)) {
				@Override
				public boolean m_5833_() {
					return false;
				}

				@Override
				public boolean m_7500_() {
					return false;
				}
			};
			cache.put(uuid, proxy);
		}
		return proxy;
	}

}
