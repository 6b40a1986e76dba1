/*
 * Gives the golem skill goals one static entry point for each Legendary Monsters effect. Every
 * method passes its arguments to LMProxyImpl unchanged and in the same order, and returns whatever
 * that call returns. The class keeps no state, so any required order of calls comes from
 * LMProxyImpl alone. Its signatures use only Minecraft and javax types, so nothing from the other
 * mod appears in this class's own declarations. Adding a skill effect means adding the method in
 * LMProxyImpl and a matching forwarder here.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Legendary Monsters skills as the golems' skills call them: each forwards to the member of
 * the same name in {@link LMProxyImpl}, so that its classes load only when a skill runs.
 */
public final class LMProxy {

	/**
	 * Never instantiated; every member is static.
	 */
	private LMProxy() {
	}

	/**
	 * Returns LMProxyImpl's float as is. The golem, the level lv and bossValue are its only
	 * inputs.
	 */
	public static float bossDamage(LivingEntity golem, int lv, float bossValue) {
		return LMProxyImpl.bossDamage(golem, lv, bossValue);
	}

	/**
	 * Takes a Level and bare coordinates rather than an entity. This lets it mark a spot the
	 * entity has already left, as LMTeleportBackstepHelper does.
	 */
	public static void teleportFxAt(Level level, double x, double y, double z) {
		LMProxyImpl.teleportFxAt(level, x, y, z);
	}

	public static void obliteratorTeleportBehind(LivingEntity golem, double back) {
		LMProxyImpl.obliteratorTeleportBehind(golem, back);
	}

	public static void spawnCloneBarrage(LivingEntity golem, LivingEntity target, int lv, boolean secondWave) {
		LMProxyImpl.spawnCloneBarrage(golem, target, lv, secondWave);
	}

	public static void cloneBarrageStart(LivingEntity golem) {
		LMProxyImpl.cloneBarrageStart(golem);
	}

	public static void spawnQuadLaser(LivingEntity golem, int lv, boolean right, float castYaw) {
		LMProxyImpl.spawnQuadLaser(golem, lv, right, castYaw);
	}

	public static void quadLaserCharge(LivingEntity golem) {
		LMProxyImpl.quadLaserCharge(golem);
	}

	public static void spawnCloneBurst(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.spawnCloneBurst(golem, target, lv);
	}

	public static void cloneBurstFinish(LivingEntity golem, int lv) {
		LMProxyImpl.cloneBurstFinish(golem, lv);
	}

	/**
	 * The boolean is LMProxyImpl's result, and dir is handed over as the same Vec3 object.
	 */
	public static boolean cloneBurstChargeHit(LivingEntity golem, int lv, Vec3 dir) {
		return LMProxyImpl.cloneBurstChargeHit(golem, lv, dir);
	}

	public static void obliteratorPull(LivingEntity golem) {
		LMProxyImpl.obliteratorPull(golem);
	}

	/**
	 * The centre cx, cz and the castYaw come from the caller, as they do for backstepStompRing.
	 */
	public static void obliteratorNukeRing(LivingEntity golem, int lv, int distance, boolean warning, double cx, double cz, float castYaw) {
		LMProxyImpl.obliteratorNukeRing(golem, lv, distance, warning, cx, cz, castYaw);
	}

	public static void backstepStompRing(LivingEntity golem, int lv, int distance, boolean first, float castYaw, double cx, double cz) {
		LMProxyImpl.backstepStompRing(golem, lv, distance, first, castYaw, cx, cz);
	}

	/**
	 * All six floats go through unchanged; no range checks are done here.
	 */
	public static void lmSmashParticles(LivingEntity golem, float vec, float offset, float additionalY, float power, float r) {
		LMProxyImpl.lmSmashParticles(golem, vec, offset, additionalY, power, r);
	}

	/**
	 * scale, segments, shrink and yOff are forwarded as given.
	 */
	public static void sendRing(LivingEntity golem, float scale, int segments, boolean shrink, double yOff) {
		LMProxyImpl.sendRing(golem, scale, segments, shrink, yOff);
	}

	public static void obliteratorBombCharge(LivingEntity golem) {
		LMProxyImpl.obliteratorBombCharge(golem);
	}

	public static void obliteratorBombFire(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.obliteratorBombFire(golem, target, lv);
	}

	public static void obliteratorLaserCharge(LivingEntity golem) {
		LMProxyImpl.obliteratorLaserCharge(golem);
	}

	public static void obliteratorLaserChargeParticles(LivingEntity golem) {
		LMProxyImpl.obliteratorLaserChargeParticles(golem);
	}

	/**
	 * May return null, as the annotation says, so callers must check before using the entity.
	 */
	@Nullable
	public static Entity obliteratorLaserFire(LivingEntity golem, LivingEntity target, int lv, float castYaw) {
		return LMProxyImpl.obliteratorLaserFire(golem, target, lv, castYaw);
	}

	/**
	 * Returns LMProxyImpl's float unchanged.
	 */
	public static float roarSmashLeap(LivingEntity golem) {
		return LMProxyImpl.roarSmashLeap(golem);
	}

	public static void spawnObliteratorRoarSmashLanding(LivingEntity golem, int lv, float castYaw) {
		LMProxyImpl.spawnObliteratorRoarSmashLanding(golem, lv, castYaw);
	}

	public static void spawnObliteratorUltimateQuake(LivingEntity golem, int lv) {
		LMProxyImpl.spawnObliteratorUltimateQuake(golem, lv);
	}

	public static void obliteratorUltimateHit1(LivingEntity golem, int lv) {
		LMProxyImpl.obliteratorUltimateHit1(golem, lv);
	}

	public static void obliteratorUltimateHit2(LivingEntity golem, int lv) {
		LMProxyImpl.obliteratorUltimateHit2(golem, lv);
	}

	/**
	 * homingTarget may be null, while target is not marked nullable.
	 */
	public static void spawnSinglePhantomDagger(LivingEntity golem, LivingEntity target, int lv, float yawOffset, @Nullable LivingEntity homingTarget) {
		LMProxyImpl.spawnSinglePhantomDagger(golem, target, lv, yawOffset, homingTarget);
	}

	public static void paladinDaggerSound(LivingEntity golem) {
		LMProxyImpl.paladinDaggerSound(golem);
	}

	/**
	 * Passes all nine arguments through. damage and life are floats here, while
	 * spawnCloudGolemTornado takes its life as an int.
	 */
	public static void spawnCloudGolemWaves(LivingEntity golem, int count, float angleStep, float damage, float life, double yOffsetRatio, double cx, double cz, float yawDeg) {
		LMProxyImpl.spawnCloudGolemWaves(golem, count, angleStep, damage, life, yOffsetRatio, cx, cz, yawDeg);
	}

	public static void cloudBlockFx(LivingEntity golem) {
		LMProxyImpl.cloudBlockFx(golem);
	}

	public static void cloudSmashGroundFx(LivingEntity golem, double x, double y, double z) {
		LMProxyImpl.cloudSmashGroundFx(golem, x, y, z);
	}

	public static void cloudSmashParticles(LivingEntity golem) {
		LMProxyImpl.cloudSmashParticles(golem);
	}

	public static void spawnCloudGolemTornado(LivingEntity golem, float yaw, float damage, int life) {
		LMProxyImpl.spawnCloudGolemTornado(golem, yaw, damage, life);
	}

	public static void spawnCloudGolemThunderRow(LivingEntity golem, LivingEntity target, float angleOffset, float dmg) {
		LMProxyImpl.spawnCloudGolemThunderRow(golem, target, angleOffset, dmg);
	}

	/**
	 * This overload takes a caster, an int damage and an attackRange.
	 */
	public static void spawnCloudGolemCloud(LivingEntity golem, double x, double y, double z, int damage, float attackRange) {
		LMProxyImpl.spawnCloudGolemCloud(golem, x, y, z, damage, attackRange);
	}

	/**
	 * This overload has no caster, only the position and the Level, so no golem reaches
	 * LMProxyImpl for this cloud.
	 */
	public static void spawnCloudGolemCloud(double x, double y, double z, Level level) {
		LMProxyImpl.spawnCloudGolemCloud(x, y, z, level);
	}

	public static void paladinBlockFx(LivingEntity golem) {
		LMProxyImpl.paladinBlockFx(golem);
	}

	public static void paladinSlamLanding(LivingEntity golem, int lv) {
		LMProxyImpl.paladinSlamLanding(golem, lv);
	}

	/**
	 * paladinSlamLanding and paladinSlamSecond are separate calls, and nothing here enforces an
	 * order between them.
	 */
	public static void paladinSlamSecond(LivingEntity golem, int lv) {
		LMProxyImpl.paladinSlamSecond(golem, lv);
	}

	public static void paladinSoulBladeHit(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.paladinSoulBladeHit(golem, target, lv);
	}

	public static void paladinCounterAttack(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.paladinCounterAttack(golem, target, lv);
	}

	public static void paladinDaggerVolley(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.paladinDaggerVolley(golem, target, lv);
	}

	public static void paladinRollStart(LivingEntity golem) {
		LMProxyImpl.paladinRollStart(golem);
	}

	public static void paladinRollPillar(LivingEntity golem, int lv, float castYaw) {
		LMProxyImpl.paladinRollPillar(golem, lv, castYaw);
	}

	public static void paladinRollSlash(LivingEntity golem, int lv) {
		LMProxyImpl.paladinRollSlash(golem, lv);
	}

	public static void paladinThrowTrident(LivingEntity golem, LivingEntity target, int lv) {
		LMProxyImpl.paladinThrowTrident(golem, target, lv);
	}

	/**
	 * Like the ring calls, it takes its centre cx, cz and its yawDeg from the caller.
	 */
	public static void paladinTridentWave(LivingEntity golem, int lv, int distance, double cx, double cz, float yawDeg) {
		LMProxyImpl.paladinTridentWave(golem, lv, distance, cx, cz, yawDeg);
	}

	public static void paladinSoulShockwave(LivingEntity golem, int lv) {
		LMProxyImpl.paladinSoulShockwave(golem, lv);
	}

}
