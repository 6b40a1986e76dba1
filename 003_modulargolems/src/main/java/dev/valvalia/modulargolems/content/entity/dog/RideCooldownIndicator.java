package dev.valvalia.modulargolems.content.entity.dog;

import java.util.List;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

/**
 * Action bar status for ride cooldowns. Each entry watches one cooldown and reports
 * the remaining seconds while it counts down, and its ready text with a sound once
 * it returns to ready.
 */
public class RideCooldownIndicator {

	public record Entry(Supplier<MutableComponent> readyText, IntSupplier cooldown,
						IntFunction<MutableComponent> cooldownText) {
	}

	/**
	 * @param ping whether to ping the player for this update
	 */
	public record Update(MutableComponent text, boolean ping) {
	}

	private final Entry entry;
	// -2 when no cooldown is available
	private int prev = -2;

	public RideCooldownIndicator(Entry entry) {
		this.entry = entry;
	}

	/**
	 * Advances a single entry one tick, returning its text update if it changed.
	 */
	public Update tick() {
		int cd = entry.cooldown().getAsInt();
		// A negative cooldown means unavailable. Resetting prev keeps a later 0 from counting as
		// newly ready.
		if (cd < 0) {
			prev = -2;
			return null;
		}
		if (cd == prev) {
			return null;
		}
		// Ready fires only on a drop from a positive value to 0, so a cooldown first seen at 0, or
		// back from unavailable (-2), shows nothing and plays no sound.
		boolean ready = cd == 0 && prev > 0;
		prev = cd;
		if (ready) {
			return new Update(entry.readyText().get(), true);
		}
		if (cd > 0) {
			// Rounds ticks up to whole seconds: 1 to 20 ticks show 1, and 21 shows 2, so 0 never
			// appears while counting.
			return new Update(entry.cooldownText().apply((cd + 19) / 20), false);
		}
		return null;
	}

	/**
	 * Collects all pending changes and renders them as one action bar line with a
	 * separator, together with a sound if any entry became ready.
	 */
	public static void render(Player player, List<RideCooldownIndicator> indicators) {
		MutableComponent line = null;
		boolean ping = false;
		// Every indicator ticks here, so call this once per tick. An extra tick() elsewhere would
		// use up the change.
		for (RideCooldownIndicator indicator : indicators) {
			var update = indicator.tick();
			if (update == null) continue;
			// The line is built lazily, so nothing is sent when no entry changed, and separators
			// go only between updates.
			if (line == null) {
				line = Component.m_237119_();
			} else {
				line.m_130946_("    ");
			}
			line.m_7220_(update.text());
			ping |= update.ping();
		}
		if (line == null) return;
		player.m_5661_(line, true);
		if (ping) {
			player.m_5496_(SoundEvents.f_12619_, 1.0F, 1.0F);
		}
	}

}
