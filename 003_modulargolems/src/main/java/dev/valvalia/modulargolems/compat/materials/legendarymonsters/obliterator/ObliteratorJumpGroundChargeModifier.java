/*
 * Runs a multi-stage leap-and-smash attack for a golem through the earthquake hooks and a per-tick
 * state machine kept in the golem's persistent data. performJump saves a cast yaw and launches the
 * golem. performEarthQuake plays the landing and then opens stage 1, or stage 2 when the
 * phase-three check passes. onAiStep advances whichever stage is stored, counting ticks in
 * KEY_TICKS. Stage 1 may add a second smash at tick 20 and then moves on to stage 2 or ends; stage
 * 2 schedules pulls, two hits, two ring sets and a reposition over 110 ticks before resetting to
 * 0.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ObliteratorJumpGroundChargeModifier extends GolemModifier implements EarthquakeHelper.Modifier {

	/**
	 * getCoolDown returns this value unchanged at every level.
	 */
	public static final int COOLDOWN = 200;
	/**
	 * Only used here as a tooltip percentage; stage 2 entry itself is decided by
	 * LMArmorHelper.obliteratorPhaseThree.
	 */
	public static final float NUKE_HEALTH = 0.3F;
	/**
	 * Compared against a random float in [0, 1) at SECOND_SMASH_TICK, so about half of phase-two
	 * casts with a target get a second smash.
	 */
	public static final float SECOND_SMASH_CHANCE = 0.5F;

	/**
	 * Stage 1 timeline: the launch is tried at tick 20, landings only count after tick 23, and the
	 * stage closes at tick 45 (20 + 25).
	 */
	private static final int SECOND_SMASH_TICK = 20;
	/**
	 * Stage 2 resets to idle once its counter reaches this, after the last scheduled action at
	 * tick 105.
	 */
	private static final int NUKE_WINDOW = 110;

	/**
	 * These keys carry state between performJump, performEarthQuake and onAiStep, which run on
	 * separate calls and ticks.
	 */
	private static final String KEY_CAST_YAW = "ObliteratorRoarCastYaw";
	private static final String KEY_TICKS = "ObliteratorRoarTicks";
	private static final String KEY_STAGE = "ObliteratorRoarStage";
	private static final String KEY_AIRBORNE = "ObliteratorRoarAirborne";
	private static final String KEY_NUKE_X = "ObliteratorNukeX";
	private static final String KEY_NUKE_Z = "ObliteratorNukeZ";

	public ObliteratorJumpGroundChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
		addFlag.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		// The multiplier applies only while EarthquakeHelper reports a leap, so hits taken on the
		// ground keep their full amount.
		if (EarthquakeHelper.isLeaping(entity)) {
			event.setAmount(event.getAmount() * EarthquakeHelper.LEAP_DAMAGE_MULT);
		}
	}

	@Override
	public void performJump(AbstractGolemEntity<?, ?> golem, int lv) {
		// The yaw is stored so that performEarthQuake can later aim the landing along the same
		// heading as the launch.
		float castYaw = LMProxy.roarSmashLeap(golem);
		golem.getPersistentData().m_128350_(KEY_CAST_YAW, castYaw);

		// A golem whose m_6688_ is a Player is repositioned directly rather than given the default
		// jump.
		if (golem.m_6688_() instanceof Player) {
			LivingEntity target = golem.m_5448_();
			// The target must exist, pass m_6084_ and satisfy predicateTarget; otherwise the look
			// direction is used instead.
			if (target != null && target.m_6084_() && golem.predicateTarget(target)) {
				golem.m_6021_(target.m_20185_(), target.m_20186_() + 10.0, target.m_20189_());
			} else {

				// Only the horizontal part of the look vector is kept, so the offset below never
				// changes height.
				Vec3 look = golem.m_20154_();
				Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
				// A nearly vertical look leaves a near-zero vector that cannot be normalized; for
				// example, looking straight down gives (0, 0, 0), which is replaced by (0, 0, 1).
				if (flat.m_82556_() < 1.0E-8) {
					flat = new Vec3(0.0, 0.0, 1.0);
				}
				flat = flat.m_82541_();
				// The position passed is 8 blocks ahead along the unit heading and 8 blocks up.
				golem.m_6021_(golem.m_20185_() + flat.f_82479_ * 8.0, golem.m_20186_() + 8.0, golem.m_20189_() + flat.f_82481_ * 8.0);
			}
			golem.m_20334_(0.0, 0.0, 0.0);
		} else {
			EarthquakeHelper.performDefaultJump(golem);
		}
		// f_19812_ is set on both paths, the player-controlled one and the default one.
		golem.f_19812_ = true;
	}

	@Override
	public boolean useServerJump() {
		return true;
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int level) {
		float castYaw = golem.getPersistentData().m_128457_(KEY_CAST_YAW);
		LMProxy.spawnObliteratorRoarSmashLanding(golem, level, castYaw);

		CompoundTag data = golem.getPersistentData();
		// In phase three, stage 1 is skipped: the nuke centre and current yaw are frozen here and
		// stage 2 starts at once.
		if (LMArmorHelper.obliteratorPhaseThree(golem)) {
			data.m_128405_(KEY_STAGE, 2);
			data.m_128405_(KEY_TICKS, 0);
			data.m_128347_(KEY_NUKE_X, golem.m_20185_());
			data.m_128347_(KEY_NUKE_Z, golem.m_20189_());
			data.m_128350_(KEY_CAST_YAW, golem.m_146908_());
			LMProxy.spawnObliteratorUltimateQuake(golem, level);
		} else {
			data.m_128405_(KEY_STAGE, 1);
			data.m_128405_(KEY_TICKS, 0);
			// The airborne flag is cleared so that a flag left over from an earlier cast cannot
			// trigger a false second landing.
			data.m_128379_(KEY_AIRBORNE, false);
		}
	}

	@Override
	public void handleEvent(AbstractGolemEntity<?, ?> golem, int level, byte event) {
		if (event == EarthquakeHelper.EVENT_QUAKE) {
			// Events other than EVENT_QUAKE are ignored.
			LMProxy.lmSmashParticles(golem, 0.0F, 0.0F, 0.0F, 7.5F, 4.0F);
		}
	}

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// Compared as a squared distance, so 625 means a 25-block radius at every level.
		return 25.0D * 25.0D;
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The argument order (smash chance, leap reduction, nuke health) must match the
		// placeholders of the ".desc" translation.
		return List.of(Component.m_237110_(this.getDescriptionId() + ".desc",
				LMArmorHelper.pct(SECOND_SMASH_CHANCE),
				EarthquakeHelper.leapReduction(),
				LMArmorHelper.pct(NUKE_HEALTH))
				.m_130940_(ChatFormatting.GREEN));
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		CompoundTag data = golem.getPersistentData();
		int stage = data.m_128451_(KEY_STAGE);
		// A stage of 0, or a tag that was never written, means no cast is running.
		if (stage <= 0) return;

		// The counter is incremented before any check, so the first tick after a stage starts sees
		// 1.
		int ticks = data.m_128451_(KEY_TICKS) + 1;
		data.m_128405_(KEY_TICKS, ticks);
		float castYaw = data.m_128457_(KEY_CAST_YAW);

		if (stage == 1) {
			// All three conditions must hold on exactly tick 20; with no target, nothing launches
			// and the stage simply times out at tick 45.
			if (ticks == SECOND_SMASH_TICK && LMArmorHelper.obliteratorPhaseTwo(golem)
					&& golem.m_217043_().m_188501_() < SECOND_SMASH_CHANCE) {
				LivingEntity target = golem.m_5448_();
				if (target != null) {
					// The horizontal velocity is 15% of the gap to the target; for a target 10
					// blocks east, that is 1.5 east, plus 1.3 upward.
					golem.m_20334_((target.m_20185_() - golem.m_20185_()) * 0.15,
							1.3,
							(target.m_20189_() - golem.m_20189_()) * 0.15);
					golem.f_19812_ = true;
					data.m_128379_(KEY_AIRBORNE, true);
				}
			}
			// The tick > 23 guard stops the golem, still on the ground right after launch, from
			// counting as landed.
			if (data.m_128471_(KEY_AIRBORNE) && golem.m_20096_() && ticks > SECOND_SMASH_TICK + 3) {
				data.m_128379_(KEY_AIRBORNE, false);
				LMProxy.spawnObliteratorRoarSmashLanding(golem, level, castYaw);

				// The stored counter jumps to 45, so on the next tick it reads 46 and the check
				// below closes stage 1.
				data.m_128405_(KEY_TICKS, SECOND_SMASH_TICK + 25);
			}
			// Without a second smash, stage 1 ends at tick 45 and either chains into stage 2 or
			// returns to idle.
			if (ticks >= SECOND_SMASH_TICK + 25) {
				if (LMArmorHelper.obliteratorPhaseThree(golem)) {
					data.m_128405_(KEY_STAGE, 2);
					data.m_128405_(KEY_TICKS, 0);
					data.m_128347_(KEY_NUKE_X, golem.m_20185_());
					data.m_128347_(KEY_NUKE_Z, golem.m_20189_());

					data.m_128350_(KEY_CAST_YAW, golem.m_146908_());
					LMProxy.spawnObliteratorUltimateQuake(golem, level);
				} else {
					data.m_128405_(KEY_STAGE, 0);
				}
			}
		} else if (stage == 2) {
			// obliteratorPull runs on 20 consecutive ticks, 2 through 21.
			if (ticks >= 2 && ticks <= 21) {
				LMProxy.obliteratorPull(golem);
			}
			if (ticks == 48) LMProxy.obliteratorUltimateHit1(golem, level);
			if (ticks == 80) LMProxy.obliteratorUltimateHit2(golem, level);
			double nx = data.m_128459_(KEY_NUKE_X);
			double nz = data.m_128459_(KEY_NUKE_Z);
			// On even ticks 60 to 78 the ring size is (ticks - 60) / 2 * 2 + 2, so tick 60 gives
			// 2, tick 62 gives 4 and tick 78 gives 20: ten rings centred on the frozen nuke point.
			if (ticks >= 60 && ticks <= 78 && (ticks % 2 == 0))
				LMProxy.obliteratorNukeRing(golem, level, (ticks - 60) / 2 * 2 + 2, true, nx, nz, castYaw);
			// The second set repeats sizes 2 to 20 on ticks 80 to 98, with the boolean flag false
			// instead of true.
			if (ticks >= 80 && ticks <= 98 && (ticks % 2 == 0))
				LMProxy.obliteratorNukeRing(golem, level, (ticks - 80) / 2 * 2 + 2, false, nx, nz, castYaw);
			if (ticks == 105) LMProxy.obliteratorTeleportBehind(golem, -4.0);
			if (ticks >= NUKE_WINDOW) {
				data.m_128405_(KEY_STAGE, 0);
			}
		}
	}

}
