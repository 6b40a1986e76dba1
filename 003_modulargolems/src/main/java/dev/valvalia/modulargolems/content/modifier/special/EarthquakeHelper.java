/*
 * Runs the earthquake leap as an AI goal. LeapGoal picks a ready modifier, stamps its cooldown in
 * the golem's persistent data through Instance, and jumps with the modifier's jump; when it
 * touches ground after being in the air, it calls the modifier's earthquake and broadcasts
 * EVENT_QUAKE. The busy and leaping marks are transient flags on the golem, set in start and
 * cleared in stop, so other code can check isBusy and isLeaping while a leap runs. The static
 * helpers for finding the floor, launching targets and making dust keep no state of their own.
 */
package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Leap-and-slam skills: a golem with an earthquake modifier leaps at its target and, on landing,
 * the modifier's earthquake strikes. While a skill has the golem, it is busy; while it leaps, it is
 * leaping.
 */
public class EarthquakeHelper {

	/**
	 * Transient flag names on the golem; BUSY is the general mark that isBusy reads, and LEAPING
	 * is set only by the leap.
	 */
	private static final String BUSY = "golem_busy", LEAPING = "earthquake_leaping";
	/** Entity event broadcast when an earthquake lands. */
	public static final byte EVENT_QUAKE = 83;
	/** Damage taken while leaping is multiplied by this. */
	public static final float LEAP_DAMAGE_MULT = 0.2F;

	/**
	 * What an earthquake modifier must supply: its cooldown, the squared range it leaps from, and
	 * the quake itself; the jump and readiness have defaults.
	 */
	public interface Modifier {

		/** Note the capital D: ChargeHelper.Modifier has getCooldown. */
		int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv);

		/**
		 * Compared against the squared distance to the target, so the result must be range times
		 * range.
		 */
		double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv);

		void performEarthQuake(AbstractGolemEntity<?, ?> golem, int lv);

		default void performJump(AbstractGolemEntity<?, ?> golem, int lv) {
			performDefaultJump(golem);
		}

		/** Whether the server makes the jump itself when a rider asks for it. */
		default boolean useServerJump() {
			return false;
		}

		/**
		 * An extra gate on top of the cooldown; true by default.
		 */
		default boolean canUse(AbstractGolemEntity<?, ?> golem) {
			return true;
		}

		/** Assumes every Modifier implementation is also a GolemModifier. */
		default GolemModifier self() {
			return (GolemModifier) this;
		}

	}

	/** One golem's use of one earthquake modifier; its cooldown is stamped like a charge's. */
	public record Instance(AbstractGolemEntity<?, ?> owner, Modifier modifier, int lv) {

		/**
		 * One key per modifier id in the golem's persistent data, so each modifier keeps its own
		 * cooldown.
		 */
		private String key() {
			return modifier.self().getID() + ":timestamp";
		}

		public boolean isValid() {
			long time = owner.m_9236_().m_46467_();
			long last = owner.getPersistentData().m_128454_(key());
			// Ready when more than the cooldown has passed, or when the stamp lies ahead of the
			// clock. Example: stamp 100 and cooldown 40 make time 141 ready but not 140. A missing
			// stamp reads as 0.
			return modifier.canUse(owner) && (last + modifier.getCoolDown(owner, lv) < time || last > time);
		}

		public void addCD() {
			owner.getPersistentData().m_128356_(key(), owner.m_9236_().m_46467_());
		}

	}

	public static boolean isBusy(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(BUSY);
	}

	public static void setBusy(AbstractGolemEntity<?, ?> golem, boolean busy) {
		golem.setTransientFlag(BUSY, busy);
	}

	public static boolean isLeaping(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(LEAPING);
	}

	/** The share of damage a leaping golem is spared, for tooltips. */
	public static MutableComponent leapReduction() {
		// (1 - 0.2) * 100 rounds to 80, shown as "80%".
		return Component.m_237113_(Math.round((1 - LEAP_DAMAGE_MULT) * 100) + "%").m_130940_(ChatFormatting.AQUA);
	}

	/** The top of the first solid block at most range blocks below pos, or null. */
	@Nullable
	public static Vec3 findFloor(Level level, Vec3 pos, int range) {
		var p = BlockPos.m_274446_(pos);
		// Checks the block at pos first, then up to range blocks lower, range + 1 blocks in all.
		for (int i = 0; i <= range; i++) {
			var below = p.m_7495_();
			// A spot counts when the block below has a sturdy top face and the block itself has no
			// collision shape.
			if (level.m_8055_(below).m_60783_(level, below, Direction.UP) && level.m_8055_(p).m_60812_(level, p).m_83281_())
				return new Vec3(pos.f_82479_, p.m_123342_(), pos.f_82481_);
			p = below;
		}
		return null;
	}

	/** Throws the target up, and away from the golem by half as much. */
	public static void launch(AbstractGolemEntity<?, ?> golem, LivingEntity target, float strength) {
		var away = target.m_20182_().m_82546_(golem.m_20182_());
		var flat = new Vec3(away.f_82479_, 0, away.f_82481_);
		// A target straight above or below the golem gets no sideways push, since there is no
		// direction to normalise.
		flat = flat.m_82556_() < 1.0E-6 ? Vec3.f_82478_ : flat.m_82541_().m_82490_(strength * 0.5);
		// Adds to the target's motion instead of replacing it; strength 1 adds 1 up and 0.5 away.
		target.m_20256_(target.m_20184_().m_82520_(flat.f_82479_, strength, flat.f_82481_));
		// Marks the velocity change so it is sent to clients.
		target.f_19864_ = true;
	}

	/** Dust around the golem's feet, at the given offsets. */
	public static void makeParticles(AbstractGolemEntity<?, ?> golem, double dx, double dz) {
		var level = golem.m_9236_();
		var r = golem.m_217043_();
		// 16 points spaced evenly round a circle whose radius is the golem's width.
		for (int i = 0; i < 16; i++) {
			double a = Math.PI * 2 * i / 16, w = golem.m_20205_();
			double x = golem.m_20185_() + dx + Math.cos(a) * w, z = golem.m_20189_() + dz + Math.sin(a) * w;
			// A server level sends the particles out to clients; a client level adds them itself.
			if (level instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123762_, x, golem.m_20186_(), z, 1, 0, 0.1 + r.m_188501_() * 0.1, 0, 0);
			else level.m_7106_(ParticleTypes.f_123762_, x, golem.m_20186_(), z, 0, 0.1, 0);
		}
	}

	/** Jumps up and toward the target so as to land on it. */
	public static void performDefaultJump(AbstractGolemEntity<?, ?> golem) {
		var target = golem.m_5448_();
		// With no target, it aims at a point 4 blocks ahead along its look.
		Vec3 to = target == null ? golem.m_20154_().m_82490_(4) : target.m_20182_().m_82546_(golem.m_20182_());
		// Up at 1, a jump lasts about 25 ticks under gravity 0.08; slowed by the air's 0.91 a tick, the
		// flat speed covers about 10 times itself in that time.
		var flat = new Vec3(to.f_82479_, 0, to.f_82481_).m_82490_(1 / 10.0);
		// Replaces its motion with 1 up and a tenth of the flat distance sideways; a target 8
		// blocks east gives 0.8.
		golem.m_20334_(flat.f_82479_, 1.0, flat.f_82481_);
		// Flags the motion change so it takes effect.
		golem.f_19812_ = true;
	}

	/**
	 * Leaps with the first ready earthquake modifier whose range holds the target, and lands with
	 * its earthquake.
	 */
	public static class LeapGoal extends Goal {

		private final AbstractGolemEntity<?, ?> golem;
		/**
		 * The chosen instance; null means the leap is over, which ends the goal.
		 */
		private Instance leap;
		/**
		 * Whether the golem has left the ground since the jump.
		 */
		private boolean airborne;
		/**
		 * Ticks spent on the ground while waiting to take off.
		 */
		private int ticks;

		public LeapGoal(AbstractGolemEntity<?, ?> golem) {
			this.golem = golem;
			// Claims movement and jumping, so goals that need those can't run alongside it.
			m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
		}

		@Override
		public boolean m_8036_() {
			var target = golem.m_5448_();
			// A golem its player rides leaps only at the rider's jump.
			if (target == null || !target.m_6084_() || !golem.m_20096_() || isBusy(golem) || golem.m_6688_() instanceof Player) return false;
			// The first modifier in the map's order that is ready and in range wins; entries below
			// level 1, or that are not earthquake modifiers, are skipped.
			for (var e : golem.getModifiersExtended().entrySet()) {
				if (e.getValue() < 1 || !(e.getKey() instanceof Modifier m)) continue;
				var ins = new Instance(golem, m, e.getValue());
				// Nothing is stamped here; the cooldown starts in start.
				if (ins.isValid() && golem.m_20280_(target) <= m.getEarthquakeRangeSqr(golem, target, e.getValue())) {
					leap = ins;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean m_8045_() {
			return leap != null;
		}

		@Override
		public boolean m_183429_() {
			// Ticks every game tick, so no landing is skipped.
			return true;
		}

		@Override
		public void m_8056_() {
			// Stamps the cooldown before jumping, so a leap that never leaves the ground still
			// uses it.
			leap.addCD();
			airborne = false;
			ticks = 0;
			setBusy(golem, true);
			golem.setTransientFlag(LEAPING, true);
			// Stops the current path so navigation doesn't steer the golem during the leap.
			golem.m_21573_().m_26573_();
			leap.modifier().performJump(golem, leap.lv());
		}

		@Override
		public void m_8037_() {
			// Still in the air: note it and wait for the landing.
			if (!golem.m_20096_()) {
				airborne = true;
				return;
			}
			// A jump that never leaves the ground ends without a quake.
			if (!airborne) {
				// Gives up on the 11th tick on the ground; stop then clears the flags.
				if (++ticks > 10) leap = null;
				return;
			}
			// On the ground after being airborne: this is the landing.
			leap.modifier().performEarthQuake(golem, leap.lv());
			golem.m_9236_().m_7605_(golem, EVENT_QUAKE);
			leap = null;
		}

		@Override
		public void m_8041_() {
			// Runs whether the leap finished or was cut short, so busy and leaping are always
			// cleared.
			leap = null;
			setBusy(golem, false);
			golem.setTransientFlag(LEAPING, false);
		}

	}

}
