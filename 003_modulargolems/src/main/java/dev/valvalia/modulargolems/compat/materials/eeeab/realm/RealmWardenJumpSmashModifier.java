/*
 * Earthquake modifier that turns each quake into a two-stage leap. performEarthQuake deals the
 * first impact and arms a slam countdown; onAiStep pulls nearby targets in while it counts down,
 * then deals a wider and stronger slam, and a short follow-up timer sends landing-explosion
 * events. Both timers live in the golem's persistent NBT rather than on the modifier. Server steps
 * broadcast byte events that handleEvent replays as client effects, and below half health a second
 * phase adds shocks, a surge ring and explosions.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.realm;

import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABProxy;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class RealmWardenJumpSmashModifier extends GolemModifier implements EarthquakeHelper.Modifier {

	/**
	 * Slam countdown in ticks; any value above zero also counts as leaping for the damage
	 * reduction in onHurt.
	 */
	private static final String KEY_SLAM = "RealmLeapSlamTick";
	private static final String KEY_EXPLOSION = "RealmLandingExplosionTick";

	/**
	 * These bytes go out through m_7605_ and are read in handleEvent, which also matches
	 * EarthquakeHelper.EVENT_QUAKE.
	 */
	private static final byte EVENT_SLAM = 86;
	private static final byte EVENT_LANDING_EXPLOSION = 89;

	/**
	 * Trace: performEarthQuake stores 20 and onAiStep decrements it once per step, so the slam
	 * fires on the 20th step, when the stored 1 drops to 0.
	 */
	private static final int SLAM_DELAY = 20;
	/**
	 * landingExplosion sends an event for each stored value 4, 3, 2, 1, which gives four explosion
	 * events after each slam.
	 */
	private static final int EXPLOSION_DELAY = 4;

	public static final float IMPACT_DAMAGE = 15F;
	public static final float SLAM_DAMAGE = IMPACT_DAMAGE + 3F;

	private static final double TELEGRAPH_SCALE = 15;
	/**
	 * The slam uses 1.5 times this range, a cube of half-width 15 instead of 10, and deals 18
	 * instead of 15.
	 */
	private static final double IMPACT_RANGE = 10;
	private static final double SUMMON_RANGE = 16;

	public RealmWardenJumpSmashModifier() {
		super(StatFilterType.MOVEMENT, 1);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> cons) {
		cons.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		if (!isLeaping(entity)) return;
		// Applies during the helper's leap and for the whole slam countdown, so a 50-point hit
		// becomes 10.
		event.setAmount(event.getAmount() * 0.2F);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", EarthquakeHelper.leapReduction()).m_130940_(ChatFormatting.GREEN));
	}

	private static boolean isLeaping(AbstractGolemEntity<?, ?> golem) {
		return EarthquakeHelper.isLeaping(golem) || golem.getPersistentData().m_128451_(KEY_SLAM) > 0;
	}

	private static boolean isSecondPhase(AbstractGolemEntity<?, ?> golem) {
		// Current health below half of max: 39 of 80 qualifies, but 40 does not.
		return golem.m_21223_() < golem.m_21233_() * 0.5F;
	}

	@Override
	public void handleEvent(AbstractGolemEntity<?, ?> golem, int value, byte event) {
		// Effects play only on the client level; the matching server work runs in onAiStep and
		// performEarthQuake.
		if (!golem.m_9236_().f_46443_) return;
		if (event == EarthquakeHelper.EVENT_QUAKE) {
			EEEABProxy.realmWardenLeapImpactEffect(golem, false);
			EEEABProxy.realmWardenLeapLandingEffect(golem, isSecondPhase(golem), false);
		} else if (event == EVENT_SLAM) {
			EEEABProxy.realmWardenLeapImpactEffect(golem, true);
			EEEABProxy.realmWardenLeapLandingEffect(golem, isSecondPhase(golem), true);
			if (isSecondPhase(golem)) EEEABProxy.realmWardenLeapShock(golem);
		} else if (event == EVENT_LANDING_EXPLOSION && isSecondPhase(golem)) {
			EEEABProxy.realmWardenLeapExplosion(golem);
		}
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		CompoundTag data = golem.getPersistentData();
		// Runs before the slam check, so the explosion countdown keeps advancing after the slam
		// key has been removed.
		landingExplosion(golem);
		int timer = data.m_128451_(KEY_SLAM);
		// A missing key reads as 0, so golems that never leapt end up here, and the remove keeps
		// no stale entry.
		if (timer <= 0) {
			data.m_128473_(KEY_SLAM);
			return;
		}
		pullNearby(golem);
		if (--timer > 0) {
			data.m_128405_(KEY_SLAM, timer);
			return;
		}
		data.m_128473_(KEY_SLAM);
		boolean rage = isSecondPhase(golem);
		EEEABProxy.realmWardenLeapImpactEffect(golem, true);
		EEEABProxy.realmWardenLeapRingShockWave(golem);
		if (rage) EEEABProxy.realmWardenLeapShock(golem);
		// The broadcast lets clients replay the slam visuals, including the shock when in the
		// second phase.
		golem.m_9236_().m_7605_(golem, EVENT_SLAM);
		slamDamage(golem, rage);
		if (rage) EEEABProxy.realmWardenLeapSurgeRing(golem);
		// Arms the countdown that landingExplosion reads from the next step onward.
		data.m_128405_(KEY_EXPLOSION, EXPLOSION_DELAY);
	}

	private void landingExplosion(AbstractGolemEntity<?, ?> golem) {
		CompoundTag data = golem.getPersistentData();
		int timer = data.m_128451_(KEY_EXPLOSION);
		if (timer <= 0) return;
		data.m_128405_(KEY_EXPLOSION, timer - 1);
		// The key is dropped when the last count is used up, but the event is still sent on that
		// step.
		if (timer <= 1) data.m_128473_(KEY_EXPLOSION);
		golem.m_9236_().m_7605_(golem, EVENT_LANDING_EXPLOSION);
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		boolean rage = isSecondPhase(golem);
		// Arming the slam timer here keeps isLeaping true until the slam lands.
		golem.getPersistentData().m_128405_(KEY_SLAM, SLAM_DELAY);
		EEEABProxy.realmWardenLeapTelegraph(golem, landingPos(golem), rage, (float) TELEGRAPH_SCALE);
		EEEABProxy.realmWardenLeapImpactEffect(golem, false);
		impactDamage(golem, rage);
	}

	private static Vec3 landingPos(AbstractGolemEntity<?, ?> golem) {
		// Ground height comes from the world-surface heightmap at the golem's floored column, so
		// the telegraph sits just above the top block even while the golem is in the air.
		int groundY = golem.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, Mth.m_14107_(golem.m_20185_()), Mth.m_14107_(golem.m_20189_()));
		return new Vec3(golem.m_20185_(), groundY + 0.1, golem.m_20189_());
	}

	private void pullNearby(AbstractGolemEntity<?, ?> golem) {
		List<LivingEntity> nearby = golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(SUMMON_RANGE), e -> GolemTargetUtil.canTarget(golem, e));
		for (LivingEntity entity : nearby) {
			// Subtracting a vector of length 0.065 that points from the golem to the target draws
			// each target toward the golem on every countdown step.
			Vec3 diff = entity.m_20182_().m_82546_(golem.m_20182_()).m_82541_().m_82490_(0.065);
			entity.m_20256_(entity.m_20184_().m_82546_(diff));
		}
	}

	private void impactDamage(AbstractGolemEntity<?, ?> golem, boolean rage) {
		for (LivingEntity target : targetsInRange(golem, IMPACT_RANGE)) {
			EEEABProxy.realmWardenLeapImpactDamage(golem, target, IMPACT_DAMAGE, 100, false, rage);
			EarthquakeHelper.launch(golem, target, 0.75F);
		}
	}

	private void slamDamage(AbstractGolemEntity<?, ?> golem, boolean rage) {
		for (LivingEntity target : targetsInRange(golem, IMPACT_RANGE * 1.5)) {
			EEEABProxy.realmWardenLeapImpactDamage(golem, target, SLAM_DAMAGE, 100, true, rage);
			EarthquakeHelper.launch(golem, target, 1F);
		}
	}

	private static List<LivingEntity> targetsInRange(AbstractGolemEntity<?, ?> golem, double range) {
		Vec3 pos = golem.m_20182_();
		// The area is a cube centred on the golem, so its corners reach beyond the nominal range;
		// a range of 15 spans 30 blocks per side.
		AABB area = new AABB(pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range, pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);
		return golem.m_9236_().m_6443_(LivingEntity.class, area, e -> GolemTargetUtil.canTarget(golem, e));
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// Fixed at 625, a 25-block radius, whatever the target or level.
		return 25 * 25;
	}

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		// 8 * 20 = 160, the same at every level.
		return 8 * 20;
	}

}
