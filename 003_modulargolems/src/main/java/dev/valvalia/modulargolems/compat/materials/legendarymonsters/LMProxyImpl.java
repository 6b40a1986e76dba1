/*
 * Static helpers that carry out golem skills by spawning entities from the legendary_monsters
 * library (clones, beams, bombs, flames, portals, blades, pillars, daggers, electricity), dealing
 * area damage and knockback, and playing sounds, camera shakes and particles. Damage figures are
 * the boss's own values rescaled by bossDamage against the golem's attack attribute, often
 * multiplied by a legs multiplier from LMArmorHelper. Target filtering goes through
 * GolemTargetUtil.canTarget, so a caster that is not an AbstractGolemEntity hits nothing in the
 * area helpers. Most entry points return at once when the level's f_46443_ flag is true;
 * lmSmashParticles runs only in that case. Many skills take castYaw as a parameter instead of
 * reading the golem's facing when they run.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.entity.mode.GolemModes;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.Particle.custom.Circle;
import net.miauczel.legendary_monsters.Particle.custom.SoulSweepParticle;
import net.miauczel.legendary_monsters.Particle.custom.SoulSweepRedParticle;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.FallingSoulBladeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Effect.CameraShakeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ElectricityEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PlasmaOrbEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Tornado;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.sound.ModSounds;
import net.miauczel.legendary_monsters.util.EntityUtil;
import net.miauczel.legendary_monsters.util.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LMProxyImpl {

	/**
	 * Reference attack value for bossDamage: a golem whose attack equals 6 deals exactly the
	 * boss's listed damage.
	 */
	public static final float BOSS_ATTACK = 6f;
	/**
	 * Duration and amplifier of the STUN effect that stun applies to every entity it affects.
	 */
	public static final int OBLITERATOR_STUN_DURATION = 50;
	public static final int OBLITERATOR_STUN_AMP = 1;
	/**
	 * Highest stack level for SOUL_FRACTURE on counter, volley and roll hits, and for
	 * paladinSoulBladeHit when lv is at least 2.
	 */
	public static final int SOUL_FRACTURE_MAX = 4;

	/**
	 * Fixed-strength shake at pos: scale 15, intensity 0.3, duration 0, interval 15, in the user's
	 * level.
	 */
	public static void shake(LivingEntity user, Vec3 pos) {
		CameraShakeEntity.cameraShake(user.m_9236_(), pos, 15.0F, 0.3F, 0, 15);
	}

	/**
	 * Same call as shake, but the caller picks scale, intensity, duration and interval for each
	 * skill.
	 */
	private static void skillShake(LivingEntity golem, Vec3 pos, float scale, float intensity, int dur, int interval) {
		CameraShakeEntity.cameraShake(golem.m_9236_(), pos, scale, intensity, dur, interval);
	}

	/**
	 * Places 128 particles evenly on a circle of radius reach around the centre of block (x, z),
	 * with an angle step of 2π/128, then plays one sound at the block position.
	 */
	public static void anchorParticle(ServerLevel level, double x, double y, double z, float reach) {
		int numberOf = 128;
		for (double i = 0; i < numberOf; i++) {
			// x + 0.5 and z + 0.5 below centre the ring on the block. With reach 3, point 32 sits
			// at a quarter turn, 3 blocks along +z.
			double radians = ((Math.PI * 2) / numberOf) * i;
			level.m_8767_(ParticleTypes.f_123777_, x + 0.5 + Math.cos(radians) * reach, y, z + 0.5 + Math.sin(radians) * reach, 0, 0.0D, 0.05D, 0.0D, 1.0D);
		}
		level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12009_, SoundSource.NEUTRAL, 1.0F, 1.0F);
	}

	/**
	 * Stuns and damages every targetable living entity within reach of (x, y, z) and returns them
	 * nearest first. The search box is the centre point inflated by reach on all three axes, so
	 * entities at box corners count as well. If golem is not an AbstractGolemEntity, every
	 * candidate is skipped and the list is empty.
	 */
	public static List<LivingEntity> stun(ServerLevel level, double x, double y, double z, LivingEntity golem, float reach, int lv, @Nullable SoundEvent sound, float damage) {
		List<LivingEntity> affected = new ArrayList<>();
		if (sound != null) {
			level.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.NEUTRAL, 1.0F, 1.0F);
		}
		var cen = new Vec3(x, y, z);
		var list = level.m_6443_(LivingEntity.class, new AABB(cen, cen).m_82400_(reach), e -> e != golem);
		// Sorting by squared distance to the centre fixes the order of effects and the order of
		// the returned list.
		for (var le : list.stream().sorted(Comparator.comparingDouble(ec -> ec.m_20238_(cen))).toList()) {
			if (!(golem instanceof AbstractGolemEntity<?, ?> ag) || !GolemTargetUtil.canTarget(ag, le)) continue;
			le.m_7292_(new MobEffectInstance(ModEffects.STUN.get(), OBLITERATOR_STUN_DURATION, OBLITERATOR_STUN_AMP, false, false));
			le.m_6469_(golem.m_269291_().m_269333_(golem), damage);
			affected.add(le);
		}
		return affected;
	}

	/**
	 * Default damage is attack × lv × 0.4, for example attack 10 at lv 2 gives 8, with no sound.
	 */
	public static List<LivingEntity> stun(ServerLevel level, double x, double y, double z, LivingEntity golem, float reach, int lv) {
		return stun(level, x, y, z, golem, reach, lv, null, (float) golem.m_21133_(Attributes.f_22281_) * lv * 0.4f);
	}

	/**
	 * Walks down from maxY, one block at a time, until the block below the current position passes
	 * m_60783_ on its UP face, and spawns a LightningBoltEntity there. The scan stops once the y
	 * drops under floor(minY) - 1; if no floor is found, nothing spawns.
	 */
	private static void spawnSingleBolt(Mob e, double x, double z, double minY, double maxY, float rotation, int delay, float dmg) {
		// The scan starts in the block column that holds (x, z).
		BlockPos pos = BlockPos.m_274561_(x, maxY, z);
		boolean found = false;
		double topOffset = 0;
		do {
			BlockPos low = pos.m_7495_();
			BlockState state = e.m_9236_().m_8055_(low);
			if (state.m_60783_(e.m_9236_(), low, Direction.UP)) {
				// When m_46859_ is false for the current position, the top of its collision shape
				// is added so the bolt rests on partial blocks instead of inside them.
				if (!e.m_9236_().m_46859_(pos)) {
					BlockState topState = e.m_9236_().m_8055_(pos);
					VoxelShape voxelshape = topState.m_60812_(e.m_9236_(), pos);
					if (!voxelshape.m_83281_()) {
						topOffset = voxelshape.m_83297_(Direction.Axis.Y);
					}
				}
				found = true;
				break;
			}
			pos = pos.m_7495_();
		} while (pos.m_123342_() >= Mth.m_14107_(minY) - 1);
		if (found) {
			// The bolt's y is the found block y plus topOffset; e is both owner and damage source,
			// with 20 as a fixed argument.
			e.m_9236_().m_7967_(new LightningBoltEntity(e.m_9236_(), x, pos.m_123342_() + topOffset, z, rotation, delay, e, 20, dmg));
		}
	}

	private static Entity createElectricity(LivingEntity entity, Vec3 vec, float angle, float damage) {
		return new ElectricityEntity(entity, vec.f_82479_, vec.f_82480_, vec.f_82481_, entity.m_9236_(), damage, angle, 20.0f);
	}

	/**
	 * Returns bossValue × atk / 6. For example, a boss value of 16 with golem attack 12 gives 32,
	 * and with attack 3 gives 8. lv does not enter the result.
	 */
	public static float bossDamage(LivingEntity golem, int lv, float bossValue) {
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		return bossValue * (atk / BOSS_ATTACK);
	}

	/**
	 * Non-golem casters get a neutral multiplier of 1; golems get LMArmorHelper.legsMult for the
	 * given legs item.
	 */
	private static float legsMult(LivingEntity golem, Object legsItem) {
		return golem instanceof AbstractGolemEntity<?, ?> ag ? LMArmorHelper.legsMult(ag, legsItem) : 1F;
	}

	/**
	 * Plays at the block position that holds the golem, with a null player argument and the
	 * NEUTRAL source.
	 */
	public static void playAt(LivingEntity golem, SoundEvent sound, float vol, float pitch) {
		golem.m_9236_().m_5594_(null, BlockPos.m_274561_(golem.m_20185_(), golem.m_20186_(), golem.m_20189_()), sound, SoundSource.NEUTRAL, vol, pitch);
	}

	/**
	 * The sound is played on any level; the 8 particles, spread 0.8/1.2/0.8 and placed 3 above y,
	 * are only sent when the level is a ServerLevel.
	 */
	public static void teleportFxAt(Level level, double x, double y, double z) {
		level.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_11852_, SoundSource.NEUTRAL, 3F, 1F);
		if (level instanceof ServerLevel sl) {
			sl.m_8767_(ModParticles.TELEPORT_EFFECT.get(), x, y + 3.0D, z, 8, 0.8D, 1.2D, 0.8D, 0.0D);
		}
	}

	public static void obliteratorTeleportSound(LivingEntity golem) {
		playAt(golem, SoundEvents.f_11852_, 3F, 1F);
	}

	/**
	 * Teleports the golem to a point behind its target: dist = -back, so cloneBarrageStart's back
	 * of -8 gives dist 8, and the point lies 8 blocks against the target's m_20156_ vector. It
	 * does nothing when f_46443_ is set, when m_20096_ is false, when a golem is in STAND mode, or
	 * when there is no mob target.
	 */
	public static void obliteratorTeleportBehind(LivingEntity golem, double back) {
		if (golem.m_9236_().f_46443_) return;
		if (!golem.m_20096_()) return;
		if (golem instanceof AbstractGolemEntity<?, ?> ag && ag.getMode() == GolemModes.STAND) return;
		if (!(golem instanceof Mob mob) || mob.m_5448_() == null) return;
		LivingEntity target = mob.m_5448_();
		double dist = -back;
		var fwd = target.m_20156_();
		double dx = target.m_20185_() - fwd.f_82479_ * dist;
		double dz = target.m_20189_() - fwd.f_82481_ * dist;
		// The departure effect plays at the old position before the attempt, so it appears even if
		// the teleport then fails.
		teleportFxAt(golem.m_9236_(), golem.m_20185_(), golem.m_20186_(), golem.m_20189_());
		// findFloor searches 8 blocks for ground at the destination; without a result the target's
		// own y is used.
		var at = EarthquakeHelper.findFloor(golem.m_9236_(), new Vec3(dx, target.m_20186_(), dz), 8);
		double dy = at == null ? target.m_20186_() : at.f_82480_;
		// Only on a successful m_20984_ does it stop navigation and play the shake and arrival
		// effect at the new position.
		if (golem.m_20984_(dx, dy, dz, true)) {
			mob.m_21573_().m_26573_();
			skillShake(golem, golem.m_20182_(), 10, 0.1F, 5, 5);
			teleportFxAt(golem.m_9236_(), golem.m_20185_(), golem.m_20186_(), golem.m_20189_());
		}
	}

	/**
	 * Spawns one wave of eight TheObliteratorCloneEntity on a ring of radius 8.5 around the
	 * target, each facing the target and carrying the target's current position. Damage is the
	 * boss's 16 rescaled by attack. Callers get a full ring of 16 by calling once with secondWave
	 * false and once with true.
	 */
	public static void spawnCloneBarrage(LivingEntity golem, LivingEntity target, int lv, boolean secondWave) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 16.0F);
		double radius = 8.5D;
		int totalPoints = 16;
		// wavesTotal is 2 for both waves, so each call places 8 of the 16 points. The first wave takes
		// the even slots and the second wave the odd ones, offset by one 22.5° step, so two calls
		// together fill the ring. base is -24°.
		int wavesTotal = 2;
		int pointsThisWave = totalPoints / wavesTotal;
		double step = (Math.PI * 2) / totalPoints;
		double base = -Math.PI / 7.5D;
		Level level = golem.m_9236_();
		int wave = secondWave ? 1 : 0;
		for (int i = 0; i < pointsThisWave; i++) {
			double angle = base + wave * step + i * wavesTotal * step;
			double spawnX = target.m_20185_() + Math.cos(angle) * radius;
			double spawnZ = target.m_20189_() + Math.sin(angle) * radius;
			// findFloor searches 10 blocks below each ring point; if none is found, the clone
			// stands at the target's y.
			var at = EarthquakeHelper.findFloor(level, new Vec3(spawnX, target.m_20186_(), spawnZ), 10);
			double spawnY = at == null ? target.m_20186_() : at.f_82480_;
			// atan2(dz, dx) toward the target, in radians; the fixed 4 passed next is the same for
			// every clone.
			float yawRad = (float) Math.atan2(target.m_20189_() - spawnZ, target.m_20185_() - spawnX);
			var clone = new TheObliteratorCloneEntity(level, spawnX, spawnY, spawnZ, yawRad, 4, golem, damage, (float) target.m_20185_(), (float) target.m_20186_(), (float) target.m_20189_());
			level.m_7967_(clone);
		}
		playAt(golem, SoundEvents.f_11852_, 2F, 1F);
	}

	public static void cloneBarrageStart(LivingEntity golem) {
		obliteratorTeleportBehind(golem, -8.0D);
		playAt(golem, SoundEvents.f_11852_, 2F, 1F);
	}

	/**
	 * Spawns four AnnihilationBeamEntity beams from a point 2 above the golem, at offsets 90, 0,
	 * 180 and 270, which share yaw castYaw + 90° in radians and the golem's negated pitch. Speed
	 * is 2.6 plus five times the target's f_22279_ attribute; for example, 0.3 gives 4.1. With no
	 * mob target the speed stays 2.6. The right flag is passed to every beam.
	 */
	public static void spawnQuadLaser(LivingEntity golem, int lv, boolean right, float castYaw) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 7.5f);
		double targetSpeed = 0;
		if (golem instanceof Mob mob && mob.m_5448_() != null)
			targetSpeed = mob.m_5448_().m_21133_(Attributes.f_22279_) * 5;
		float speed = (float) (2.6 + targetSpeed);
		float yRot = (float) ((castYaw + 90) * Math.PI / 180);
		float xRot = (float) (-golem.m_146909_() * Math.PI / 180);
		double y = golem.m_20186_() + 2;
		var type = ModEntities.ANNIHILATION_BEAM.get();
		float[] offsets = {90f, 0f, 180f, 270f};
		for (float offset : offsets) {
			var beam = new AnnihilationBeamEntity(type, golem.m_9236_(), golem, golem.m_20185_(), y, golem.m_20189_(), yRot, xRot, 50, damage, 5f, 1, true, speed, offset, 0.5f, right, 30f);
			golem.m_9236_().m_7967_(beam);
		}
		skillShake(golem, golem.m_20182_(), 30, 0.15F, 40, 10);
		playAt(golem, ModSounds.QUAD_ANNIHILATION_LASER_SHOOT.get(), 3F, 1F);
	}

	public static void quadLaserCharge(LivingEntity golem) {
		playAt(golem, ModSounds.ANNIHILATION_LASER_CHARGE.get(), 3F, 1F);
	}

	/**
	 * Spawns three armed clones at one point 2 blocks from the golem, along yaw-in-radians + 1
	 * radian, on the floor found within 6 blocks. Their animation ids are 1, 1, 2 and their last
	 * arguments 45, 45, 50. Each clone aims at the target's position at the time of the call.
	 */
	public static void spawnCloneBurst(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		float mult = legsMult(golem, LMCompatRegistry.OBLITERATOR_SHINGUARD.get());
		float damage = bossDamage(golem, lv, 16.0F);
		Level level = golem.m_9236_();
		// theta adds 1 radian (about 57°) to the yaw, so the clones sit off to one side of the
		// facing rather than straight ahead.
		double theta = Math.toRadians(golem.m_146908_()) + 1D;
		double vecX = Math.cos(theta), vecZ = Math.sin(theta);
		var at = EarthquakeHelper.findFloor(level, new Vec3(golem.m_20185_(), golem.m_20186_(), golem.m_20189_()), 6);
		double floor = at == null ? golem.m_20186_() : at.f_82480_;
		int[] anims = {1, 1, 2};
		for (int i = 0; i < anims.length; i++) {
			double sx = golem.m_20185_() + vecX * 2.0;
			double sz = golem.m_20189_() + vecZ * 2.0;
			// Clone damage is the boss's 16 at the golem's attack, × mult.
			var clone = new TheObliteratorCloneWithArmsEntity(level, sx, floor, sz, 0f, 0, golem, damage * mult, (float) target.m_20185_(), (float) target.m_20186_(), (float) target.m_20189_(), anims[i], i == 2 ? 50 : 45);
			level.m_7967_(clone);
		}
		playAt(golem, SoundEvents.f_11860_, 1F, 1F);
	}

	/**
	 * Final blow of the clone burst: a 215° sweep of radius 5 using the boss's 20 × the shinguard
	 * multiplier, with launch 1.5, followed by the impact sound.
	 */
	public static void cloneBurstFinish(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		areaAttack(golem, 5f, 215f, bossDamage(golem, lv, 20f) * legsMult(golem, LMCompatRegistry.OBLITERATOR_SHINGUARD.get()), 1.5f);
		playAt(golem, ModSounds.WEAPON_IMPACT.get(), 1F, 0.5F);
	}

	/**
	 * Hits every targetable entity in the golem's box inflated by 0.6, at boss 8 × the shinguard
	 * multiplier, and pushes along dir only those whose m_6469_ returned true. Returns whether at
	 * least one hit landed. A non-golem caster returns false before searching.
	 */
	public static boolean cloneBurstChargeHit(LivingEntity golem, int lv, Vec3 dir) {
		if (golem.m_9236_().f_46443_) return false;
		if (!(golem instanceof AbstractGolemEntity<?, ?> ag)) return false;
		float damage = bossDamage(golem, lv, 8f) * legsMult(golem, LMCompatRegistry.OBLITERATOR_SHINGUARD.get());
		var src = golem.m_269291_().m_269333_(golem);
		boolean hit = false;
		for (var e : golem.m_9236_().m_45976_(LivingEntity.class, golem.m_20191_().m_82400_(0.6D))) {
			if (!GolemTargetUtil.canTarget(ag, e)) continue;
			if (e.m_6469_(src, damage)) {
				ChargeHelper.pushChargeTarget(ag, e, dir);
				hit = true;
			}
		}
		return hit;
	}

	/**
	 * Adds a fixed 0.015 velocity toward the golem to each targetable entity within 7 blocks,
	 * whatever its distance, and sets f_19864_ so the change is sent on. Meant to be called
	 * repeatedly, since a single call moves entities very little.
	 */
	public static void obliteratorPull(LivingEntity golem) {
		if (golem.m_9236_().f_46443_) return;
		if (!(golem instanceof AbstractGolemEntity<?, ?> ag)) return;
		for (var e : golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(7.0D), x -> x != golem)) {
			if (!GolemTargetUtil.canTarget(ag, e)) continue;
			var diff = golem.m_20182_().m_82546_(e.m_20182_());
			double len = diff.m_82553_();
			// Entities within 0.1 are skipped so the division by len below cannot blow up near
			// zero.
			if (len < 0.1) continue;
			var pull = diff.m_82490_(0.015D / len);
			e.m_20256_(e.m_20184_().m_82549_(pull));
			e.f_19864_ = true;
		}
	}

	/**
	 * Fires a full ring of flame strikes at radius distance around (cx, cz): spreadarc 2 gives a
	 * 2π arc, and density 0.15 at distance 10 gives ceil(10 × 2π × 0.15) = 10 flames. warning is
	 * passed to the shockwave. Only when warning is false are targetable, grounded entities within
	 * 25 given a vertical velocity of 0.35, keeping their horizontal velocity.
	 */
	public static void obliteratorNukeRing(LivingEntity golem, int lv, int distance, boolean warning, double cx, double cz, float castYaw) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 17.0F);
		flameRadagonShockwave(golem, cx, cz, castYaw, 2f, distance, 1f, 2, 0f, 2f, damage, warning, 0.15f);
		if (!warning && golem instanceof AbstractGolemEntity<?, ?> ag) {
			for (var e : golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(25.0D), x -> x != golem)) {
				if (!GolemTargetUtil.canTarget(ag, e) || !e.m_20096_()) continue;
				e.m_20334_(e.m_20184_().f_82479_, 0.35D, e.m_20184_().f_82481_);
				e.f_19864_ = true;
			}
		}
	}

	/**
	 * The golem's yaw and both rotation fields are set to castYaw first because areaAttack reads
	 * f_20883_ to aim its arc. Only the first call adds the shake, sound, growing ring and a 210°
	 * blow of boss 22. Every call also places an arc of flames: spreadarc 0.25 gives π/4, so
	 * distance 8 yields ceil(8 × 0.785) = 7 flames.
	 */
	public static void backstepStompRing(LivingEntity golem, int lv, int distance, boolean first, float castYaw, double cx, double cz) {
		if (golem.m_9236_().f_46443_) return;
		Level level = golem.m_9236_();
		float waveDamage = bossDamage(golem, lv, 7.0F);
		golem.m_146922_(castYaw);
		golem.f_20883_ = castYaw;
		golem.f_20885_ = castYaw;
		if (first) {
			skillShake(golem, golem.m_20182_(), 20.0F, 0.25F, 0, 20);
			playAt(golem, ModSounds.HUGE_ENERGY_EXPLOSION.get(), 3.0F, 1.0F);
			if (level instanceof ServerLevel sl) {
				sl.m_8767_(new Circle.RingData(0.0F, 1.5707964F, 20, 0.0F, 1.0F, 0.0F, 1.0F, 100.0F, false, Circle.EnumRingBehavior.GROW), golem.m_20185_(), golem.m_20186_() + 0.5D, golem.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
			}
			areaAttack(golem, 4f, 210f, bossDamage(golem, lv, 22.0F), 1.5f);
		}
		flameRadagonShockwave(golem, cx, cz, castYaw, 0.25f, distance, 0f, 2, 0f, 0f, waveDamage, false, 1f);
	}

	/**
	 * Unlike the other helpers, this runs only when f_46443_ is true and hands its arguments
	 * unchanged to ParticleUtils.controlledSmashParticles.
	 */
	public static void lmSmashParticles(LivingEntity golem, float vec, float offset, float additionalY, float power, float r) {
		if (golem.m_9236_().f_46443_) {
			ParticleUtils.controlledSmashParticles(golem, vec, offset, additionalY, power, r);
		}
	}

	/**
	 * Sends one Circle ring at the golem's feet plus yOff; shrink picks SHRINK over GROW. Nothing
	 * is sent unless the level is a ServerLevel.
	 */
	public static void sendRing(LivingEntity golem, float scale, int segments, boolean shrink, double yOff) {
		if (golem.m_9236_() instanceof ServerLevel sl) {
			var ring = new Circle.RingData(0.0F, 1.5707964F, segments, 0.0F, 1.0F, 0.0F, 1.0F, scale, false, shrink ? Circle.EnumRingBehavior.SHRINK : Circle.EnumRingBehavior.GROW);
			sl.m_8767_(ring, golem.m_20185_(), golem.m_20186_() + yOff, golem.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
	}

	/**
	 * Sends count particles at the golem plus yOff, with the same spread on all three axes and
	 * zero speed, on a ServerLevel only.
	 */
	public static void sendParticle(LivingEntity golem, ParticleOptions particle, double yOff, int count, double spread) {
		if (golem.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(particle, golem.m_20185_(), golem.m_20186_() + yOff, golem.m_20189_(), count, spread, spread, spread, 0.0D);
		}
	}

	/**
	 * Damages targetable entities within a horizontal circle of radius range and within arcDeg
	 * centred on f_20883_, optionally knocking them outward, and returns those hit. Arcs of 359.9°
	 * or more skip the angle test, so the 380 used by the ultimate hits all around. Example: with
	 * arcDeg 180 the half-width is 90°, so only entities on the front half are hit.
	 */
	public static List<LivingEntity> areaAttack(LivingEntity golem, float range, float arcDeg, float damage, float launch) {
		List<LivingEntity> hit = new ArrayList<>();
		if (golem.m_9236_().f_46443_) return hit;
		double half = Math.toRadians(Math.min(arcDeg, 360f)) / 2D;
		double yaw = Math.toRadians(golem.f_20883_);
		// The box grows by range vertically too, so height only limits hits through this box; the
		// circle test below is horizontal only.
		for (var e : golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(range), x -> x != golem)) {
			if (!(golem instanceof AbstractGolemEntity<?, ?> ag) || !GolemTargetUtil.canTarget(ag, e)) continue;
			double dx = e.m_20185_() - golem.m_20185_();
			double dz = e.m_20189_() - golem.m_20189_();
			double distSq = dx * dx + dz * dz;
			if (distSq > range * range) continue;
			if (arcDeg < 359.9f) {
				// atan2(-dx, dz) gives the direction in the same convention as the yaw; the second
				// atan2 wraps the difference into -π..π so that, for example, 350° and 10° are 20°
				// apart, not 340°.
				double ang = Math.atan2(-dx, dz);
				double diff = Math.atan2(Math.sin(ang - yaw), Math.cos(ang - yaw));
				if (Math.abs(diff) > half) continue;
			}
			e.m_6469_(golem.m_269291_().m_269333_(golem), damage);
			if (launch > 0f) {
				// Capping the distance at 0.001 avoids dividing by zero for an entity straight
				// above; knockback is a horizontal unit vector × launch plus 0.35 up.
				double dist = Math.max(Math.sqrt(distSq), 0.001D);
				e.m_5997_(dx / dist * launch, 0.35D, dz / dist * launch);
			}
			hit.add(e);
		}
		return hit;
	}

	/**
	 * Builds an AnnihilationBombEntity at the golem with boss 10 damage and aims it at the
	 * target's mid-height. The upward aim adds 0.2 × the horizontal distance, so a target 20
	 * blocks away gets 4 extra blocks of lift. The inaccuracy is 14 - 4 × m_19028_ of the level's
	 * m_46791_.
	 */
	public static void spawnObliteratorLargeBomb(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 10.0F);
		var type = ModEntities.ANNIHILATION_BOMB_ENTITY.get();
		var bomb = new AnnihilationBombEntity(type, golem.m_9236_(), golem, damage, 16, false);
		bomb.m_7678_(golem.m_20185_(), golem.m_20188_(), golem.m_20189_(), golem.m_146908_(), golem.m_146909_());
		double dx = target.m_20185_() - bomb.m_20185_();
		double dy = target.m_20186_() + target.m_20206_() * 0.5D - bomb.m_20186_();
		double dz = target.m_20189_() - bomb.m_20189_();
		double horizDist = Math.sqrt(dx * dx + dz * dz);
		// The velocity scale is 1.0; for example, an m_19028_ of 2 gives inaccuracy 6.
		bomb.m_6686_(dx, dy + horizDist * 0.2D, dz, 1.0F, 14 - golem.m_9236_().m_46791_().m_19028_() * 4);
		bomb.m_5602_(golem);
		golem.m_9236_().m_7967_(bomb);
	}

	public static void obliteratorBombCharge(LivingEntity golem) {
		playAt(golem, ModSounds.DIMENSIONAL_SHOOT_CHARGE.get(), 1F, 1F);
	}

	/**
	 * Sends the explosion particle 3 above the golem, spawns the bomb, then plays the shot sound.
	 */
	public static void obliteratorBombFire(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		sendParticle(golem, ModParticles.ANNIHILATION_EXPLOSION.get(), 3.0D, 1, 0.0D);
		spawnObliteratorLargeBomb(golem, target, lv);
		playAt(golem, ModSounds.THE_WARPED_ONE_SHOOT.get(), 3F, 1F);
	}

	@Nullable
	public static Entity spawnObliteratorLaser(LivingEntity golem, LivingEntity target, int lv, float castYaw) {
		if (golem.m_9236_().f_46443_) return null;
		float damage = bossDamage(golem, lv, 8.5F);
		int duration = 10;
		float yRot = (float) ((castYaw + 90.0) * Math.PI / 180);
		float xRot = (float) (-golem.m_146909_() * Math.PI / 180);
		double theta = Math.toRadians(castYaw), vecX = Math.cos(theta + Math.PI / 2), vecZ = Math.sin(theta + Math.PI / 2);
		double spawnX = golem.m_20185_() + 2 * vecX;
		double spawnZ = golem.m_20189_() + 2 * vecZ;
		double spawnY = golem.m_20186_() + 2;
		var type = ModEntities.ANNIHILATION_BEAM.get();
		LivingEntity savedTarget = null;
		Mob mobCaster = golem instanceof Mob m ? m : null;
		// The caster's target is cleared while the beam is built and added, and the saved value is
		// put back after, so the golem leaves this call with the same target it entered with.
		if (mobCaster != null) {
			savedTarget = mobCaster.m_5448_();
			mobCaster.m_6710_(null);
		}
		var beam = new AnnihilationBeamEntity(type, golem.m_9236_(), golem, spawnX, spawnY, spawnZ, yRot, xRot, duration, damage, 5f, 1, false, 0f, 0f, 0f, false, 30f);
		golem.m_9236_().m_7967_(beam);
		if (mobCaster != null) {
			mobCaster.m_6710_(savedTarget);
		}
		var level = golem.m_9236_();
		var aim = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_());
		var dir = aim.m_82492_(spawnX, spawnY, spawnZ);
		double len = Math.max(dir.m_82553_(), 0.001D);
		double ux = dir.f_82479_ / len, uy = dir.f_82480_ / len, uz = dir.f_82481_ / len;
		double hLen = Math.max(Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_), 0.0001D);
		double hx = dir.f_82479_ / hLen, hz = dir.f_82481_ / hLen, perpX = -hz, perpZ = hx;
		var bombType = ModEntities.SMALL_ANNIHILATION_BOMB_ENTITY.get();
		float bombDamage = bossDamage(golem, lv, 6.5F);
		double beamLen = 30D;
		// (int)(30 / π) is 9, above the minimum of 4. Distances run 2, 6, …, 30 for l = 0..7; at l
		// = 8 d reaches 34, beyond beamLen, and the loop stops. That gives 8 stations and 16
		// bombs.
		int amount = (int) (beamLen / Math.PI);
		if (amount < 4) amount = 4;
		for (int l = 0; l < amount; l++) {
			double d = 2.0D + 4.0D * l;
			if (d > beamLen) break;
			double bx = golem.m_20185_() + ux * d, bz = golem.m_20189_() + uz * d;
			var gnd = EarthquakeHelper.findFloor(level, new Vec3(bx, spawnY, bz), 12);
			// Each bomb's height is the higher of the aim line and the found ground + 0.3, so a
			// line that dips below terrain still puts bombs above the floor.
			double gy = (gnd == null ? golem.m_20186_() : gnd.f_82480_) + 0.3D;
			double by = Math.max(spawnY + uy * d, gy);
			for (double sgn : new double[]{-1.0D, 1.0D}) {
				var bomb = new SmallAnnihilationBombEntity(bombType, level, golem, bombDamage);
				// The pair sits 1 block to each side of the line (perpX, perpZ) and is shot
				// outward sideways with turn rate 0, so it does not curve.
				bomb.m_6034_(bx + perpX * sgn * 1.0D, by, bz + perpZ * sgn * 1.0D);
				bomb.setTurnRate(0.0F);
				bomb.m_6686_(perpX * sgn, 2.0F + golem.m_217043_().m_188501_() * 0.3F, perpZ * sgn, 0.5F, 1.0F);
				bomb.m_5602_(golem);
				level.m_7967_(bomb);
			}
		}
		return beam;
	}

	public static void obliteratorLaserCharge(LivingEntity golem) {
		playAt(golem, ModSounds.ANNIHILATION_LASER_CHARGE.get(), 3F, 1.5F);
	}

	public static void obliteratorLaserChargeParticles(LivingEntity golem) {
		sendParticle(golem, ModParticles.SMALL_ANNIHILATION_FLAME.get(), 2.0D, 2, 1.2D);
	}

	/**
	 * Shake, then beam and bomb line, then the shot sound; returns the beam so the caller can hold
	 * on to it, or null when f_46443_ is set.
	 */
	@Nullable
	public static Entity obliteratorLaserFire(LivingEntity golem, LivingEntity target, int lv, float castYaw) {
		if (golem.m_9236_().f_46443_) return null;
		skillShake(golem, golem.m_20182_(), 30, 0.25F, 10, 5);
		Entity beam = spawnObliteratorLaser(golem, target, lv, castYaw);
		playAt(golem, ModSounds.ANNIHILATION_LASER_SINGLE_SHOOT.get(), 3F, 1F);
		return beam;
	}

	/**
	 * Works like areaAttack but the arc centre is the given yawDeg, not f_20883_, and damage grows
	 * with each victim's m_21233_. Example: base 32 and maxHpPct 0.05 against an m_21233_ of 100
	 * deals 32 + 5 = 37.
	 */
	public static List<LivingEntity> areaAttackPercent(LivingEntity golem, float range, float arcDeg, float base, float maxHpPct, float launch, float yawDeg) {
		List<LivingEntity> hit = new ArrayList<>();
		if (golem.m_9236_().f_46443_) return hit;
		double half = Math.toRadians(Math.min(arcDeg, 360f)) / 2D;
		double yaw = Math.toRadians(yawDeg);
		for (var e : golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(range), x -> x != golem)) {
			if (!(golem instanceof AbstractGolemEntity<?, ?> ag) || !GolemTargetUtil.canTarget(ag, e)) continue;
			double dx = e.m_20185_() - golem.m_20185_();
			double dz = e.m_20189_() - golem.m_20189_();
			double distSq = dx * dx + dz * dz;
			if (distSq > range * range) continue;
			if (arcDeg < 359.9f) {
				double ang = Math.atan2(-dx, dz);
				double diff = Math.atan2(Math.sin(ang - yaw), Math.cos(ang - yaw));
				if (Math.abs(diff) > half) continue;
			}
			float dmg = base + e.m_21233_() * maxHpPct;
			e.m_6469_(golem.m_269291_().m_269333_(golem), dmg);
			if (launch > 0f) {
				double dist = Math.max(Math.sqrt(distSq), 0.001D);
				e.m_5997_(dx / dist * launch, 0.35D, dz / dist * launch);
			}
			hit.add(e);
		}
		return hit;
	}

	/**
	 * Returns the yaw toward the target, atan2(-dx, dz) in degrees, or f_20883_ when there is no
	 * mob target; the landing step takes this yaw. Entities in the golem's box grown by 10
	 * horizontally and 3 vertically get a horizontal push of force 1/len², capped at 1, with len
	 * at least 0.1. Example: 2 blocks away gets 0.25; anything within 1 block gets the full 1.
	 */
	public static float roarSmashLeap(LivingEntity golem) {
		Level level = golem.m_9236_();
		LivingEntity target = golem instanceof Mob mob ? mob.m_5448_() : null;
		float castYaw = golem.f_20883_;
		if (target != null) {
			double dx = target.m_20185_() - golem.m_20185_(), dz = target.m_20189_() - golem.m_20189_();
			castYaw = (float) (Mth.m_14136_(-dx, dz) * 57.29577951308232);
		}
		playAt(golem, ModSounds.THE_WARPED_ONE_ROAR.get(), 2F, 1F);
		skillShake(golem, golem.m_20182_(), 20, 0.15F, 30, 0);
		// The sound and shake above run whatever f_46443_ is set to. Only the
		// push is limited to the non-f_46443_ side.
		if (level.f_46443_) return castYaw;
		for (var e : level.m_6443_(LivingEntity.class, golem.m_20191_().m_82377_(10, 3, 10), x -> x != golem)) {
			if (!(golem instanceof AbstractGolemEntity<?, ?> ag) || !GolemTargetUtil.canTarget(ag, e)) continue;
			double dx = e.m_20185_() - golem.m_20185_();
			double dz = e.m_20189_() - golem.m_20189_();
			double len = Math.max(Math.sqrt(dx * dx + dz * dz), 0.1D);
			double force = Math.min(1.0D / (len * len), 1.0D);
			e.m_5997_(dx / len * force, 0.0D, dz / len * force);
			e.f_19864_ = true;
		}
		return castYaw;
	}

	/**
	 * Landing of the roar smash. All damage uses the shinguard multiplier: a 180° percent attack
	 * (boss 16 plus 5% × mult of each m_21233_) toward castYaw, two fans of six plasma orbs at 45°
	 * and 90° spacing curving in opposite directions, and then the 360° slam with its flame ring.
	 */
	public static void spawnObliteratorRoarSmashLanding(LivingEntity golem, int lv, float castYaw) {
		if (golem.m_9236_().f_46443_) return;
		float mult = legsMult(golem, LMCompatRegistry.OBLITERATOR_SHINGUARD.get());
		float plasmaDamage = bossDamage(golem, lv, 8f) * mult;
		areaAttackPercent(golem, 4f, 180f, bossDamage(golem, lv, 16f) * mult, 0.05f * mult, 0f, castYaw);
		playAt(golem, ModSounds.THE_OBLITERATOR_STUN.get(), 1F, 1F);
		skillShake(golem, golem.m_20182_(), 20, 0.15F, 0, 20);
		sendRing(golem, 60, 30, false, 0.4D);
		// Turn strength is 3 plus a random whole number from the golem's random source; both fans
		// share plasmaDamage.
		spawnPlasmaSpread(golem, 6, 45, true, 3.0f + golem.m_217043_().m_188503_(4), plasmaDamage, castYaw);
		spawnPlasmaSpread(golem, 6, 90, false, 3.0f + golem.m_217043_().m_188503_(4), plasmaDamage, castYaw);
		spawnObliteratorSlam360(golem, lv, mult);
	}

	/**
	 * A full-circle blow of radius 4 without knockback, then ten flame strikes at radius 8. Their
	 * angles are (k + 1) × 0.4π for k 0..9, which runs 0.4π to 4π and so goes twice round the
	 * golem. Flames search from 1 above the golem down to its floored y.
	 */
	private static void spawnObliteratorSlam360(LivingEntity golem, int lv, float mult) {
		areaAttack(golem, 4f, 360f, bossDamage(golem, lv, 12f) * mult, 0f);
		playAt(golem, ModSounds.ENERGY_EXPLOSION.get(), 1F, 1F);
		skillShake(golem, golem.m_20182_(), 20, 0.15F, 0, 20);
		sendRing(golem, 80, 40, false, 0.4D);
		int floorY = Mth.m_14107_(golem.m_20186_());
		int amountOfFlames = 10;
		double radius = 8.0D;
		float size = 4f;
		float flameDamage = bossDamage(golem, lv, 8f) * mult;
		for (int k = 0; k < amountOfFlames; k++) {
			float flameAngle = k * 3.1415927F * size / amountOfFlames + 3.1415927F * size / 10.0F;
			spawnObliteratorFlame(golem, golem.m_20185_() + Mth.m_14089_(flameAngle) * radius, golem.m_20189_() + Mth.m_14031_(flameAngle) * radius, floorY, golem.m_20186_() + 1D, flameAngle, 2, flameDamage);
		}
	}

	/**
	 * Places one armed clone at (x, golem y, z) with the golem's yaw in radians, a fixed 16
	 * damage, and animation 3 when right, else 1.
	 */
	private static void spawnArmedClone(LivingEntity golem, double x, double z, LivingEntity target, boolean right) {
		float rotation = (float) Math.toRadians(golem.m_146908_());
		var clone = new TheObliteratorCloneWithArmsEntity(golem.m_9236_(), x, golem.m_20186_(), z, rotation, 0, golem, 16.0F, (float) target.m_20185_(), (float) target.m_20186_(), (float) target.m_20189_(), right ? 3 : 1, 45);
		golem.m_9236_().m_7967_(clone);
	}

	/**
	 * Plays the shrinking ring, 20 flame particles in a 4×2×4 box, a GROW_THEN_SHRINK ring, and
	 * two sounds wherever it is called, then returns when f_46443_ is set. The rest places a
	 * central portal, two rings of five portals at radius 15 and 8, and six flame strikes at
	 * radius 5.
	 */
	public static void spawnObliteratorUltimateQuake(LivingEntity golem, int lv) {
		Level level = golem.m_9236_();
		float portalDamage = bossDamage(golem, lv, 20.0F);
		float flameDamage = bossDamage(golem, lv, 17.0F);
		skillShake(golem, golem.m_20182_(), 20, 0.15F, 20, 6);
		if (level instanceof ServerLevel sl) {
			var ring = new Circle.RingData(0.0F, 1.5707964F, 20, 0.0F, 1.0F, 0.0F, 1.0F, 150.0F, false, Circle.EnumRingBehavior.SHRINK);
			sl.m_8767_(ring, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), 3, 0.0D, 0.0D, 0.0D, 0.0D);
			for (int i = 0; i < 20; i++) {
				double sx = golem.m_20185_() + (golem.m_217043_().m_188501_() - 0.5D) * 4.0D;
				double sy = golem.m_20186_() + golem.m_217043_().m_188501_() * 2.0D;
				double sz = golem.m_20189_() + (golem.m_217043_().m_188501_() - 0.5D) * 4.0D;
				sl.m_8767_(ModParticles.SMALL_ANNIHILATION_FLAME.get(), sx, sy, sz, 1, 0.0D, 0.05D, 0.0D, 0.0D);
			}
			var ring2 = new Circle.RingData(0.0F, 0.0F, 30, 0.0F, 1.0F, 0.0F, 1.0F, 60.0F, true, Circle.EnumRingBehavior.GROW_THEN_SHRINK);
			sl.m_8767_(ring2, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
		playAt(golem, ModSounds.OBLITERATOR_ARM_SHOOT.get(), 3F, 1F);
		playAt(golem, ModSounds.FLAME_BURST.get(), 3F, 1F);
		if (level.f_46443_) return;
		// The central portal searches from 5 above to 5 below the golem, warmup 12, scale 6, boss
		// 20 damage.
		spawnObliteratorPortal(golem, golem.m_20185_(), golem.m_20189_(), golem.m_20186_() - 5.0D, golem.m_20186_() + 5.0D, 50, 12, 6.0F, portalDamage);
		doPortalEffect(golem, 15.0D, 2.0F, 5, 7, 3.5F, 50, 15.0F);
		doPortalEffect(golem, 8.0D, 2.0F, 5, 7, 3.5F, 50, 15.0F);
		int floorY = Mth.m_14107_(golem.m_20186_());
		for (int k = 0; k < 6; k++) {
			// Angles are k × 60° + 36°, so the six flames are evenly spaced and turned 36° from
			// the +x axis.
			float flameAngle = k * 3.1415927F * 2.0F / 6 + 3.1415927F * 2.0F / 10.0F;
			spawnObliteratorFlame(golem, golem.m_20185_() + Mth.m_14089_(flameAngle) * 5.0D, golem.m_20189_() + Mth.m_14031_(flameAngle) * 5.0D, floorY, golem.m_20186_() + 1D, flameAngle, 2, flameDamage);
		}
	}

	/**
	 * 380 is clamped to 360 and is above 359.9, so this is a full-circle blow of radius 6 with
	 * launch 0.7; only the sound and shake differ from obliteratorUltimateHit2.
	 */
	public static void obliteratorUltimateHit1(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		playAt(golem, ModSounds.ULTIMATE_FLAME_IMPACT.get(), 3F, 1F);
		skillShake(golem, golem.m_20182_(), 30, 0.2F, 10, 5);
		areaAttack(golem, 6f, 380f, bossDamage(golem, lv, 12f), 0.7f);
	}

	public static void obliteratorUltimateHit2(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		playAt(golem, ModSounds.OMINOUS_EXPLOSION.get(), 3F, 1F);
		skillShake(golem, golem.m_20182_(), 30, 0.15F, 20, 5);
		areaAttack(golem, 6f, 380f, bossDamage(golem, lv, 12f), 0.7f);
	}

	public static void spawnSinglePhantomDagger(LivingEntity golem, LivingEntity target, int lv, float yawOffset) {
		spawnSinglePhantomDagger(golem, target, lv, yawOffset, null);
	}

	/**
	 * Throws one phantom dagger from the golem's mid-height, toward the target's yaw plus
	 * yawOffset. It returns to homingTarget, else to the first helmet homing target, else to the
	 * golem. The return tick is 10 plus the whole-block distance to the target, so a target 7.8
	 * away gives 17. Red when paladin phase two shows.
	 */
	public static void spawnSinglePhantomDagger(LivingEntity golem, LivingEntity target, int lv, float yawOffset, @Nullable LivingEntity homingTarget) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 6.0F);
		boolean red = paladinPhaseTwo(golem);
		LivingEntity lock = homingTarget != null ? homingTarget : firstHomingTarget(golem);
		int distance = (int) golem.m_20270_(target);
		double spawnX = golem.m_20185_(), spawnY = golem.m_20186_() + golem.m_20206_() / 2.0D, spawnZ = golem.m_20189_();
		float baseYaw = (float) Math.toDegrees(Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()), target.m_20189_() - golem.m_20189_()));
		float yaw = baseYaw + yawOffset;
		var type = ModEntities.THROWN_PHANTOM_DAGGER.get();
		var dagger = new ThrownPhantomDaggerEntity(type, golem.m_9236_());
		dagger.m_5602_(golem);
		dagger.setReturnEntity(lock != null ? lock : golem);
		dagger.setReturnTick(10 + distance);
		dagger.m_146922_(yaw);
		dagger.m_6034_(spawnX, spawnY, spawnZ);
		dagger.m_37251_(golem, 0.0F, yaw, 0.0F, 1.0F, 0.0F);
		dagger.setDamage(damage);
		dagger.setRed(red);
		golem.m_9236_().m_7967_(dagger);
	}

	@Nullable
	private static LivingEntity firstHomingTarget(LivingEntity golem) {
		List<LivingEntity> list = daggerHomingTargets(golem, 1);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Throws three daggers at -30°, 0° and +30° around the direction to the target. Return
	 * entities are dealt round robin from the homing list: with two targets, daggers 0, 1, 2 go to
	 * t0, t1, t0. With no list, all return to the golem.
	 */
	public static void spawnPhantomDaggers(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		float damage = bossDamage(golem, lv, 6f);
		int count = 3;
		float speed = 1.0f;
		boolean red = paladinPhaseTwo(golem);
		List<LivingEntity> homingTargets = daggerHomingTargets(golem, count);
		int distance = (int) golem.m_20270_(target);
		double spawnX = golem.m_20185_(), spawnY = golem.m_20186_() + golem.m_20206_() / 2.0D, spawnZ = golem.m_20189_();
		float baseYaw = (float) Math.toDegrees(Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()), target.m_20189_() - golem.m_20189_()));
		for (int i = 0; i < count; i++) {
			float yaw = baseYaw + (i - 1) * 30f;
			var type = ModEntities.THROWN_PHANTOM_DAGGER.get();
			var dagger = new ThrownPhantomDaggerEntity(type, golem.m_9236_());
			dagger.m_5602_(golem);
			dagger.setReturnEntity(homingTargets != null && !homingTargets.isEmpty() ? homingTargets.get(i % homingTargets.size()) : golem);
			dagger.setReturnTick(10 + distance);
			dagger.m_146922_(yaw);
			dagger.m_6034_(spawnX, spawnY, spawnZ);
			dagger.m_37251_(golem, 0.0F, yaw, 0.0F, speed, 0.0F);
			dagger.setDamage(damage);
			dagger.setRed(red);
			golem.m_9236_().m_7967_(dagger);
		}
	}

	public static void paladinDaggerSound(LivingEntity golem) {
		playAt(golem, ModSounds.DAGGER_THROW.get(), 1F, 0.75F);
	}

	/**
	 * After the shake, the sound and a 180° blow of boss 24 with launch 1.5, it places falling
	 * soul blades in zigzag rows. dirs is 12 / 4 = 3, with angles 0, π/4 and π/2. Each row holds
	 * eight blades at 1.25-block steps, alternating 2 blocks to each side. The rep loop spawns
	 * each row four times, so 3 × 4 × 8 = 96 blades, plus ground particles and a ring at each
	 * spot.
	 */
	public static void spawnPaladinLeapBlades(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		boolean red = paladinPhaseTwo(golem);
		Level level = golem.m_9236_();
		skillShake(golem, golem.m_20182_(), 20, 0.25F, 0, 20);
		playAt(golem, SoundEvents.f_12317_, 1F, 0.75F);
		areaAttack(golem, 3f, 180f, bossDamage(golem, lv, 24f), 1.5f);
		if (level.f_46443_) return;
		int rune = 12;
		float divider = 4f;
		int dirs = (int) (rune / divider);
		double amplitude = 2D;
		for (int dir = 0; dir < dirs; dir++) {
			float throwAngle = dir * 3.1415927F / divider;
			float perpX = -Mth.m_14031_(throwAngle);
			float perpZ = Mth.m_14089_(throwAngle);
			for (int rep = 0; rep < 4; rep++) {
				for (int k = 0; k < 8; k++) {
					// For k = 0..7, forward runs 1.25 to 10 and the delay k + 1 makes farther
					// blades activate later.
					double forward = 1.25D * (k + 1);
					int group = k % 2;
					double lateral = amplitude * (group == 0 ? 1 : -1);
					double xOff = Mth.m_14089_(throwAngle) * forward + perpX * lateral;
					double zOff = Mth.m_14031_(throwAngle) * forward + perpZ * lateral;
					var at = EarthquakeHelper.findFloor(level, new Vec3(golem.m_20185_() + xOff, golem.m_20186_(), golem.m_20189_() + zOff), 6);
					double y = at == null ? golem.m_20186_() : at.f_82480_;
					if (level instanceof ServerLevel sl) {
						sl.m_8767_(red ? ModParticles.GROUNDSOUL_RED.get() : ModParticles.GROUNDSOUL.get(), golem.m_20185_() + xOff, y + 2.0D, golem.m_20189_() + zOff, 1, 0.0D, 0.0D, 0.0D, 0.0D);
						sl.m_8767_(new Circle.RingData(0.0F, 1.5707964F, 35, 0.0F, 0.9F, 0.8F, 0.8F, 15.0F, false, Circle.EnumRingBehavior.SHRINK), golem.m_20185_() + xOff, y + 0.25D, golem.m_20189_() + zOff, 1, 0.0D, 0.0D, 0.0D, 0.0D);
					}
					var blade = new FallingSoulBladeEntity(level, golem.m_20185_() + xOff, y, golem.m_20189_() + zOff, throwAngle, k + 1, golem, bossDamage(golem, lv, 12f), red);
					blade.setActivate(true);
					level.m_7967_(blade);
				}
			}
		}
	}

	/**
	 * Spawns count ElectricityEntity waves fanned around yawDeg from (cx, cz). Offsets use integer
	 * count / 2: count 3 with step 20 gives -20, 0, +20, while count 4 gives -40, -20, 0, +20. A
	 * negative yOffsetRatio puts the waves on the found floor; otherwise the ratio × the golem's
	 * height is added to it.
	 */
	public static void spawnCloudGolemWaves(LivingEntity golem, int count, float angleStep, float damage, float life, double yOffsetRatio, double cx, double cz, float yawDeg) {
		if (golem.m_9236_().f_46443_) return;
		double baseY = golem.m_20186_();
		var ground = EarthquakeHelper.findFloor(golem.m_9236_(), new Vec3(cx, golem.m_20186_(), cz), 8);
		if (ground != null) baseY = ground.f_82480_;
		double y = yOffsetRatio < 0 ? baseY : baseY + golem.m_20206_() * yOffsetRatio;
		for (int i = 0; i < count; i++) {
			float angle = yawDeg + (i - count / 2) * angleStep;
			float rad = (float) Math.toRadians(angle);
			// (-sin, cos) of the angle gives the travel direction in the same yaw convention as
			// areaAttack.
			double dx = -Math.sin(rad), dz = Math.cos(rad);
			var wave = new ElectricityEntity(golem, dx, 0, dz, golem.m_9236_(), damage, angle, life);
			wave.m_6034_(cx, y, cz);
			golem.m_9236_().m_7967_(wave);
		}
	}

	public static void cloudBlockFx(LivingEntity golem) {
		if (golem.m_9236_().f_46443_) return;
		playAt(golem, SoundEvents.f_12346_, 1F, 1F);
		skillShake(golem, golem.m_20182_(), 8, 0.1F, 0, 6);
	}

	public static void cloudStompShake(LivingEntity golem) {
		skillShake(golem, golem.m_20182_(), 20, 0.1F, 0, 20);
	}

	public static void cloudSmashGroundFx(LivingEntity golem, double x, double y, double z) {
		skillShake(golem, new Vec3(x, y, z), 20, 0.1F, 0, 20);
	}

	/**
	 * Finds the floor within 8 blocks below the golem, or uses its own position, then spawns two
	 * rings of 360 block particles each (outward speeds 0.9 and 1.3) plus a growing Circle ring.
	 * The block used is the one 0.5 below the floor point.
	 */
	public static void cloudSmashParticles(LivingEntity golem) {
		var at = EarthquakeHelper.findFloor(golem.m_9236_(), golem.m_20182_(), 8);
		if (at == null) at = golem.m_20182_();
		double x = at.f_82479_, y = at.f_82480_, z = at.f_82481_;
		ParticleUtils.controlledSmashParticles(golem, 0.0F, 0.0F, 0.0F, 7.5F, 3F);
		BlockState state = golem.m_9236_().m_8055_(BlockPos.m_274561_(x, y - 0.5D, z));
		BlockParticleOption option = new BlockParticleOption(ParticleTypes.f_123794_, state);
		for (int i = 0; i < 360; i++)
			golem.m_9236_().m_7106_(option, x + Math.cos(i), y, z + Math.sin(i), Math.cos(i) * 0.9D, 0.0D, Math.sin(i) * 0.9D);
		for (int i = 0; i < 360; i++)
			golem.m_9236_().m_7106_(option, x + Math.cos(i), y, z + Math.sin(i), Math.cos(i) * 1.3D, 0.0D, Math.sin(i) * 1.3D);
		golem.m_9236_().m_7106_(new Circle.RingData(0.0F, 1.5707964F, 30, 1.0F, 1.0F, 1.0F, 1.0F, 85.0F, false, Circle.EnumRingBehavior.GROW), x, y + 0.1D, z, 0, 0, 0);
	}

	/**
	 * The tornado moves along the given yaw but starts 1 block sideways from the golem, at body
	 * yaw + 90°, at height m_20227_(0.15).
	 */
	public static void spawnCloudGolemTornado(LivingEntity golem, float yaw, float damage, int life) {
		if (golem.m_9236_().f_46443_) return;
		float rad = (float) Math.toRadians(yaw);
		double dx = -Math.sin(rad), dz = Math.cos(rad);
		double theta = Math.toRadians(golem.f_20883_) + Math.PI / 2;
		double spawnX = golem.m_20185_() + Math.cos(theta) * 1D;
		double spawnZ = golem.m_20189_() + Math.sin(theta) * 1D;
		var tornado = new Tornado(golem, dx, 0, dz, golem.m_9236_(), damage, yaw, life);
		tornado.m_6034_(spawnX, golem.m_20227_(0.15D), spawnZ);
		golem.m_9236_().m_7967_(tornado);
	}

	/**
	 * Places 16 lightning bolts in a line from the golem toward the target, 1.25 blocks apart up
	 * to 20 blocks. dir comes from atan2(dz, dx) in radians, a different convention from the
	 * yaw-based helpers, plus angleOffset. Delays are (int)(1.25 × l): 0, 1, 2, 3, 5, 6, … so
	 * farther bolts strike later.
	 */
	public static void spawnCloudGolemThunderRow(LivingEntity golem, LivingEntity target, float angleOffset, float dmg) {
		if (golem.m_9236_().f_46443_) return;
		if (!(golem instanceof Mob mob)) return;
		// Each bolt's floor search runs from 2 above the higher of the two entities down to 1
		// below the lower.
		double minY = Math.min(target.m_20186_(), golem.m_20186_()), maxY = Math.max(target.m_20186_(), golem.m_20186_()) + 2D;
		float dir = (float) Mth.m_14136_(target.m_20189_() - golem.m_20189_(), target.m_20185_() - golem.m_20185_()) + angleOffset;
		for (int l = 0; l < 16; l++) {
			double len = 1.25D * (l + 1);
			int delay = (int) (1.25F * l);
			spawnSingleBolt(mob, golem.m_20185_() + Mth.m_14089_(dir) * len, golem.m_20189_() + Mth.m_14031_(dir) * len, minY, maxY, dir, delay, dmg);
		}
	}

	/**
	 * Spawns n electricity waves evenly round (x, y, z), each 1 block out and moving outward; n =
	 * 4 gives 0°, 90°, 180° and 270°. n of 0 spawns nothing.
	 */
	public static void spawnCloudGolemBurst(LivingEntity golem, double x, double y, double z, float damage, int n) {
		if (golem.m_9236_().f_46443_) return;
		for (int i = 0; i < n; i++) {
			double rad = Math.PI * 2 / n * i;
			double dx = Math.cos(rad), dz = Math.sin(rad);
			float angle = (float) (rad * 57.2957763671875D);
			var e = new ElectricityEntity(golem, dx, 0, dz, golem.m_9236_(), damage, angle, 20.0f);
			e.m_6034_(x + dx, y, z + dz);
			golem.m_9236_().m_7967_(e);
		}
	}

	/**
	 * Places the entity from ModEntities.C at the point with the golem as owner, the given damage
	 * and range; nothing spawns if m_20615_ returns null.
	 */
	public static void spawnCloudGolemCloud(LivingEntity golem, double x, double y, double z, int damage, float attackRange) {
		if (golem.m_9236_().f_46443_) return;
		var cloud = ModEntities.C.get().m_20615_(golem.m_9236_());
		if (cloud == null) return;
		cloud.m_6034_(x, y, z);
		cloud.m_5602_(golem);
		cloud.setParticleOptimalization(true);
		cloud.setDamage(damage);
		cloud.setAttackRange(attackRange);
		golem.m_9236_().m_7967_(cloud);
	}

	/**
	 * Same placement with a null owner, damage 0 and no range set, for use without a caster.
	 */
	public static void spawnCloudGolemCloud(double x, double y, double z, Level level) {
		if (level.f_46443_) return;
		var cloud = ModEntities.C.get().m_20615_(level);
		if (cloud == null) return;
		cloud.m_6034_(x, y, z);
		cloud.m_5602_(null);
		cloud.setParticleOptimalization(true);
		cloud.setDamage(0);
		level.m_7967_(cloud);
	}

	// Obliterator skill helpers.

	private static void spawnObliteratorFlame(LivingEntity golem, double x, double z, double minY, double maxY, float rotation, int delay, float damage) {
		Level level = golem.m_9236_();
		BlockPos pos = BlockPos.m_274561_(x, maxY, z);
		boolean found = false;
		double topOffset = 0;
		do {
			BlockPos low = pos.m_7495_();
			BlockState state = level.m_8055_(low);
			if (state.m_60783_(level, low, Direction.UP)) {
				if (!level.m_46859_(pos)) {
					BlockState topState = level.m_8055_(pos);
					VoxelShape voxelshape = topState.m_60812_(level, pos);
					if (!voxelshape.m_83281_()) {
						topOffset = voxelshape.m_83297_(Direction.Axis.Y);
					}
				}
				found = true;
				break;
			}
			pos = pos.m_7495_();
		} while (pos.m_123342_() >= Mth.m_14107_(minY) - 1);
		if (found) {
			level.m_7967_(new AnnihilationFlameStrike(level, x, pos.m_123342_() + topOffset, z, rotation, delay, golem, 20, damage + 2f));
		}
	}

	/**
	 * Same floor scan as the flame helper, spawning an AnnihilationPortalEntity with rotation 0 on
	 * the found surface.
	 */
	private static void spawnObliteratorPortal(LivingEntity golem, double x, double z, double minY, double maxY, int life, int warmup, float scale, float damage) {
		Level level = golem.m_9236_();
		BlockPos pos = BlockPos.m_274561_(x, maxY, z);
		boolean found = false;
		double topOffset = 0;
		do {
			BlockPos low = pos.m_7495_();
			BlockState state = level.m_8055_(low);
			if (state.m_60783_(level, low, Direction.UP)) {
				if (!level.m_46859_(pos)) {
					BlockState topState = level.m_8055_(pos);
					VoxelShape voxelshape = topState.m_60812_(level, pos);
					if (!voxelshape.m_83281_()) {
						topOffset = voxelshape.m_83297_(Direction.Axis.Y);
					}
				}
				found = true;
				break;
			}
			pos = pos.m_7495_();
		} while (pos.m_123342_() >= Mth.m_14107_(minY) - 1);
		if (found) {
			level.m_7967_(new AnnihilationPortalEntity(level, x, pos.m_123342_() + topOffset, z, 0.0F, warmup, golem, life, damage, true, scale));
		}
	}

	/**
	 * Portals at angles k × π × size / amount + π × size / 10 on a circle of the given radius.
	 * With size 2 and amount 5 that is 72° steps from 36°, so five evenly spaced portals.
	 */
	private static void doPortalEffect(LivingEntity golem, double radius, float size, int amount, int warmup, float scale, int life, float damage) {
		for (int k = 0; k < amount; k++) {
			float flameAngle = k * 3.1415927F * size / amount + 3.1415927F * size / 10.0F;
			spawnObliteratorPortal(golem, golem.m_20185_() + Mth.m_14089_(flameAngle) * radius, golem.m_20189_() + Mth.m_14031_(flameAngle) * radius, golem.m_20186_() - 5.0D, golem.m_20186_() + 5.0D, life, warmup, scale, damage);
		}
	}

	/**
	 * Fires count plasma orbs fanned around castYaw from 1 block out along castYaw in radians + 1
	 * radian, at m_20188_ height minus 0.2. Offsets use float count / 2.0: count 6 with step 45
	 * gives -135, -90, -45, 0, 45, 90. turnLeft and turnStrength are set on every orb.
	 */
	private static void spawnPlasmaSpread(LivingEntity golem, int count, float angleStep, boolean turnLeft, float turnStrength, float damage, float castYaw) {
		Level level = golem.m_9236_();
		double cx = golem.m_20185_(), cy = golem.m_20188_() - 0.2D, cz = golem.m_20189_();
		double thetaF = Math.toRadians(castYaw) + 1D, fwdX = Math.cos(thetaF), fwdZ = Math.sin(thetaF);
		for (int i = 0; i < count; i++) {
			float angle = castYaw + (i - count / 2.0F) * angleStep;
			float rad = (float) Math.toRadians(angle);
			double dx = -Mth.m_14031_(rad), dz = Mth.m_14089_(rad);
			var orb = new PlasmaOrbEntity(golem, dx, 0, dz, level, damage, angle, 20.0f);
			orb.setTurnLeft(turnLeft);
			orb.setTurnStrength(turnStrength);
			orb.m_6034_(cx + fwdX * 1D, cy, cz + fwdZ * 1D);
			level.m_7967_(orb);
		}
	}

	/**
	 * Uses the golem's current position and m_146908_ yaw as the centre and facing.
	 */
	private static void flameRadagonShockwave(LivingEntity golem, float spreadarc, int distance, float vec, int delay, float pos, float offset, float damage, boolean warningParticle, float densityK) {
		flameRadagonShockwave(golem, golem.m_20185_(), golem.m_20189_(), golem.m_146908_(), spreadarc, distance, vec, delay, pos, offset, damage, warningParticle, densityK);
	}

	/**
	 * Places an arc of flame strikes at radius distance around a centre shifted pos sideways and
	 * offset along the yaw. arcLen = max(2, ceil(distance × π × spreadarc × densityK)); the
	 * minimum of 2 keeps arcLen - 1 from being zero. Angles run evenly from -spread/2 to +spread/2
	 * around yaw + 90°. Each flame snaps to its block centre and searches from 3 above to 5 below
	 * the golem. warningParticle is not read in this body.
	 */
	private static void flameRadagonShockwave(LivingEntity golem, double cx, double cz, float yawDeg, float spreadarc, int distance, float vec, int delay, float pos, float offset, float damage, boolean warningParticle, float densityK) {
		float cosYaw = Mth.m_14089_(yawDeg * 0.017453292F), sinYaw = Mth.m_14031_(yawDeg * 0.017453292F);
		double theta1 = Math.toRadians(yawDeg), vecX = Math.cos(theta1 + Math.PI / 2), vecZ = Math.sin(theta1 + Math.PI / 2);
		double x = cx + pos * vecX + cosYaw * offset, z = cz + pos * vecZ + sinYaw * offset;
		double facingAngle = Math.toRadians(yawDeg) + Math.PI / 2, spread = Math.PI * spreadarc;
		int arcLen = Math.max(2, Mth.m_14165_(distance * spread * densityK));
		for (int i = 0; i < arcLen; i++) {
			double theta = (i / (arcLen - 1D) - 0.5D) * spread + facingAngle;
			double vx = Math.cos(theta), vz = Math.sin(theta);
			double px = x + vx * distance + vec * Math.cos(Math.toRadians(yawDeg + 90.0F)), pz = z + vz * distance + vec * Math.sin(Math.toRadians(yawDeg + 90.0F));
			int hitX = Mth.m_14107_(px), hitZ = Mth.m_14107_(pz);
			spawnObliteratorFlame(golem, hitX + 0.5D, hitZ + 0.5D, golem.m_20186_() - 5.0D, golem.m_20186_() + 3.0D, (float) theta, delay, damage);
		}
	}

	// Paladin skill helpers.

	public static void paladinBlockFx(LivingEntity golem) {
		if (golem.m_9236_().f_46443_) return;
		playAt(golem, ModSounds.BLOCK.get(), 1F, 1F);
		skillShake(golem, golem.m_20182_(), 10, 0.15F, 5, 5);
	}

	/**
	 * Sends a 100-segment ring at the golem's feet: red in paladin phase two, otherwise the cyan
	 * values below. shrink picks SHRINK.
	 */
	private static void paladinRing(LivingEntity golem, boolean shrink, float scale) {
		if (golem.m_9236_() instanceof ServerLevel sl) {
			float r, g, b;
			if (paladinPhaseTwo(golem)) {
				r = 1F;
				g = 0F;
				b = 0F;
			} else {
				// Keep the bright-cyan particle ring visual.
				r = 0F;
				g = 0.9F;
				b = 0.8F;
			}
			var ring = new Circle.RingData(0F, 1.5707964F, 100, r, g, b, 0.8F, scale, false, shrink ? Circle.EnumRingBehavior.SHRINK : Circle.EnumRingBehavior.GROW);
			sl.m_8767_(ring, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), 1, 0D, 0D, 0D, 0D);
		}
	}

	/**
	 * Sends one soul sweep particle at mid-height + 1. Its yaw is -f_20883_ + 180°, or + 20° when
	 * reverse. The look vector has unit length, so the pitch is atan2(3, 1) ≈ 1.25 rad, negated
	 * when reverse. Size is m_6134_ × scale; red variant in phase two.
	 */
	private static void paladinSweepFx(LivingEntity golem, boolean reverse, float scale) {
		if (golem.m_9236_() instanceof ServerLevel sl) {
			float yaw = (float) Math.toRadians(-golem.f_20883_ + (reverse ? 20f : 180f));
			double particleY = golem.m_20186_() + golem.m_20206_() / 2F + 1D;
			double lookX = -Math.cos(yaw), lookZ = -Math.sin(yaw);
			float pitch = (reverse ? -1 : 1) * (float) Math.atan2(3D, Math.sqrt(lookX * lookX + lookZ * lookZ));
			float size = golem.m_6134_() * scale;
			sl.m_8767_(paladinPhaseTwo(golem)
							? new SoulSweepRedParticle.SweepData(size, yaw, pitch)
							: new SoulSweepParticle.SweepData(size, yaw, pitch),
					golem.m_20185_(), particleY, golem.m_20189_(), 1, 0D, 0D, 0D, 0D);
		}
	}

	/**
	 * Places blades along twelve zigzag rows around the golem. Row angles are i × π/3 for i 0..11,
	 * with eight blades per row at 1.25-block steps, alternating 2 blocks to each side, for 96
	 * blades. falling picks FallingSoulBladeEntity over SoulBladeEntity. Damage is boss 10 × the
	 * paladin shinguard multiplier.
	 */
	private static void paladinZigzagBlades(LivingEntity golem, int lv, boolean falling) {
		Level level = golem.m_9236_();
		float damage = bossDamage(golem, lv, 10.0f) * paladinLegsMult(golem);
		boolean red = paladinPhaseTwo(golem);
		int rune = 12;
		double divider = 4D;
		double amplitude = 2D;
		for (int i = 0; i < rune; i++) {
			float throwAngle = i * 3.1415927F / (rune / (float) divider);
			float perpX = -Mth.m_14031_(throwAngle);
			float perpZ = Mth.m_14089_(throwAngle);
			for (int k = 0; k < 8; k++) {
				double forward = 1.25D * (k + 1);
				int group = k % 2;
				double lateral = amplitude * (group == 0 ? 1 : -1);
				double xOff = Mth.m_14089_(throwAngle) * forward + perpX * lateral;
				double zOff = Mth.m_14031_(throwAngle) * forward + perpZ * lateral;
				int delay = k + 1;
				double sx = golem.m_20185_() + xOff, sz = golem.m_20189_() + zOff;
				var at = EarthquakeHelper.findFloor(level, new Vec3(sx, golem.m_20186_() + 1D, sz), 6);
				double sy = at == null ? golem.m_20186_() : at.f_82480_;
				if (falling) {
					level.m_7967_(new FallingSoulBladeEntity(level, sx, sy, sz, throwAngle, delay, golem, damage, red));
				} else {
					level.m_7967_(new SoulBladeEntity(level, sx, sy, sz, throwAngle, delay, golem, damage, red));
				}
			}
		}
	}

	/**
	 * 180° blow of boss 24 × multiplier with launch 1, adding one BROKEN_ARMOR level to each
	 * victim, then sound, shake, one set of blades, dust and the soul shield waves.
	 */
	public static void paladinSlamLanding(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		float mult = paladinLegsMult(golem);
		for (LivingEntity hit : areaAttack(golem, 3.0F, 180.0F, bossDamage(golem, lv, 24.0F) * mult, 1.0F))
			paladinBreakArmor(hit, 1);
		playAt(golem, SoundEvents.f_12513_, 1F, 0.75F);
		skillShake(golem, golem.m_20182_(), 20F, 0.25F, 0, 20);
		paladinZigzagBlades(golem, lv, false);
		paladinSmashDust(golem, 1.0F, 0.0F, 0.0F, 7.5F, 3F);
		paladinSoulShieldWaves(golem, lv);
	}

	/**
	 * Like the landing but boss 20 and no shield waves, and it lays both standing and falling
	 * blade sets, 192 blades in all.
	 */
	public static void paladinSlamSecond(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		for (LivingEntity hit : areaAttack(golem, 3.0F, 180.0F, bossDamage(golem, lv, 20.0F) * paladinLegsMult(golem), 1.0F))
			paladinBreakArmor(hit, 1);
		playAt(golem, SoundEvents.f_12513_, 1F, 0.75F);
		skillShake(golem, golem.m_20182_(), 20F, 0.25F, 0, 20);
		paladinZigzagBlades(golem, lv, false);
		paladinZigzagBlades(golem, lv, true);
		paladinSmashDust(golem, 1.0F, 0.0F, 0.0F, 7.5F, 3F);
	}

	/**
	 * Two waves of eight SoulShieldEntity: wave 0 on the even slots at radius 12 with delay 4,
	 * wave 1 on the odd slots at radius 2 with delay 28. The slot rules follow spawnCloneBarrage.
	 * After each wave comes a 180° blow of boss 20 × multiplier, so one call deals that blow
	 * twice. Wave 0 ends with a shrinking ring, wave 1 with a growing one.
	 */
	public static void paladinSoulShieldWaves(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		Level level = golem.m_9236_();
		float damage = bossDamage(golem, lv, 10.0F) * paladinLegsMult(golem);
		boolean red = paladinPhaseTwo(golem);
		skillShake(golem, golem.m_20182_(), 20, 0.15F, 5, 5);
		double totalRadius = 12;
		int totalPoints = 16;
		int wavesTotal = 2;
		int pointsThisWave = totalPoints / wavesTotal;
		double step = (Math.PI * 2) / totalPoints;
		double base = -Math.PI / 7.5D;
		for (int wave = 0; wave < 2; wave++) {
			double radius = wave == 0 ? totalRadius : 2;
			boolean isOuter = wave != 0;
			int delay = wave == 0 ? 4 : 28;
			if (wave == 0) playAt(golem, ModSounds.GENERIC_ARM_SWING.get(), 1F, 1F);
			for (int i = 0; i < pointsThisWave; i++) {
				double angle = base + wave * step + i * wavesTotal * step;
				double spawnX = golem.m_20185_() + Math.cos(angle) * radius;
				double spawnZ = golem.m_20189_() + Math.sin(angle) * radius;
				// The floor search starts 1 above the golem and stops 1 below its floored y, so
				// shields on a much lower or higher ground level keep the starting y.
				double spawnY = paladinFloorY(level, spawnX, golem.m_20186_() + 1D, spawnZ, Mth.m_14107_(golem.m_20186_()) - 1);
				float yawRad = (float) Math.atan2(golem.m_20189_() - spawnZ, golem.m_20185_() - spawnX);
				// Inner shields face the golem; outer ones get i × 2π/8 + (2π/8 - 1), a rotation
				// that does not depend on their position.
				float rot = isOuter ? (i * 6.2831855F / pointsThisWave + ((6.2831855F / pointsThisWave) - 1.0f)) : yawRad;
				level.m_7967_(new SoulShieldEntity(level, spawnX, spawnY, spawnZ, rot, delay, golem, damage, (float) golem.m_20185_(), (float) golem.m_20186_(), (float) golem.m_20189_(), isOuter, red));
			}
			areaAttack(golem, 3.25F, 180.0F, bossDamage(golem, lv, 20.0F) * paladinLegsMult(golem), 1.0F);
			playAt(golem, wave == 0 ? ModSounds.SOUL_SHIELD_SMASH.get() : ModSounds.STAB_HIT.get(), 1F, 1F);
			paladinRing(golem, wave == 0, 2F);
		}
	}

	public static void paladinSoulFracture(LivingEntity target, int maxLevel) {
		if (target == null) return;
		// Passes level 1, maxLevel and duration 200 to EntityUtil.applyStackingEffect; a null
		// target is ignored.
		EntityUtil.applyStackingEffect(target, ModEffects.SOUL_FRACTURE.get(), 1, maxLevel, 200);
	}

	/**
	 * Adds amp to any current BROKEN_ARMOR amplifier and restarts it for 100 ticks: a current
	 * amplifier of 1 with amp 1 becomes 2. There is no cap, so repeated hits keep raising it. Null
	 * targets and amp of 0 or less are ignored.
	 */
	public static void paladinBreakArmor(LivingEntity target, int amp) {
		if (target == null || amp <= 0) return;
		MobEffectInstance cur = target.m_21124_(ModEffects.BROKEN_ARMOR.get());
		int lvl = cur == null ? amp : cur.m_19564_() + amp;
		target.m_7292_(new MobEffectInstance(ModEffects.BROKEN_ARMOR.get(), 100, lvl));
	}

	public static void paladinStun(LivingEntity target, int duration, int amp) {
		if (target == null) return;
		target.m_7292_(new MobEffectInstance(ModEffects.STUN.get(), duration, amp));
	}

	/**
	 * SOUL_FRACTURE stacks up to 4 at lv 2 or higher, otherwise only to 1; phase two also adds 80
	 * ticks of BLEEDING.
	 */
	public static void paladinSoulBladeHit(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_ || target == null) return;
		int max = lv >= 2 ? SOUL_FRACTURE_MAX : 1;
		paladinSoulFracture(target, max);
		if (paladinPhaseTwo(golem))
			target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 80, 0));
	}

	/**
	 * Turns the golem to face the target before the sweep, because areaAttack aims by f_20883_.
	 * Then a 180° blow of boss 20 (no shinguard multiplier) with launch 2; each victim gets soul
	 * fracture, one armor break level and a 55-tick stun. A null target skips the turn and strikes
	 * along the current facing.
	 */
	public static void paladinCounterAttack(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		if (target != null) {
			float yaw = (float) (Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()), target.m_20189_() - golem.m_20189_()) * 57.2957763671875);
			golem.m_146922_(yaw);
			golem.f_20883_ = yaw;
			golem.f_20885_ = yaw;
		}
		playAt(golem, ModSounds.POSSESSED_PALADIN_SWING.get(), 1F, 0.75F);
		paladinSweepFx(golem, false, 2f);
		for (LivingEntity hit : areaAttack(golem, 3.5F, 180.0F, bossDamage(golem, lv, 20.0F), 2.0F)) {
			paladinSoulFracture(hit, SOUL_FRACTURE_MAX);
			paladinBreakArmor(hit, 1);
			paladinStun(hit, 55, 0);
		}
	}

	/**
	 * Spawns (int)(power / 0.03) block-dust particles, 250 for power 7.5, 1 block plus additionalY
	 * above a point shifted vec along yaw + 1 radian and offset along the yaw. It returns without
	 * particles when the block 0.5 below that point is m_60795_.
	 */
	private static void paladinSmashDust(LivingEntity golem, float vec, float offset, float additionalY, float power, float r) {
		if (golem.m_9236_() instanceof ServerLevel sl) {
			float yawDeg = golem.f_20883_;
			float cosYaw = Mth.m_14089_(yawDeg * 0.017453292F), sinYaw = Mth.m_14031_(yawDeg * 0.017453292F);
			double theta = yawDeg * 0.017453292F + 1D, vecX = Math.cos(theta), vecZ = Math.sin(theta);
			double cx = golem.m_20185_() + vec * vecX + cosYaw * offset;
			double cy = golem.m_20186_();
			double cz = golem.m_20189_() + vec * vecZ + sinYaw * offset;
			BlockPos pos = BlockPos.m_274561_(cx, cy - 0.5D, cz);
			BlockState state = sl.m_8055_(pos);
			if (state.m_60795_()) return;
			var dust = new BlockParticleOption(ParticleTypes.f_123814_, state);
			sl.m_8767_(dust, cx, cy + 1D + additionalY, cz, (int) (power / 0.03D), 0.5D, 0.2D, 0.5D, 0.2D);
		}
	}

	/**
	 * The same blow and debuffs as the counter attack, then six spread daggers if the target is
	 * non-null and m_6084_.
	 */
	public static void paladinDaggerVolley(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		for (LivingEntity hit : areaAttack(golem, 3.5F, 180.0F, bossDamage(golem, lv, 20.0F), 2.0F)) {
			paladinSoulFracture(hit, SOUL_FRACTURE_MAX);
			paladinBreakArmor(hit, 1);
			paladinStun(hit, 55, 0);
		}
		if (target != null && target.m_6084_()) {
			paladinThrowDaggers(golem, target, lv, 6);
		}
	}

	/**
	 * Throws count daggers fanned 30° apart and centred on the target, with count 6 at -75, -45,
	 * -15, 15, 45, 75. Each keeps the target's elevation angle. Return entities are dealt round
	 * robin as in spawnPhantomDaggers, with a fixed return tick of 10 and zero inaccuracy.
	 */
	private static void paladinThrowDaggers(LivingEntity golem, LivingEntity target, int lv, int count) {
		Level level = golem.m_9236_();
		float damage = bossDamage(golem, lv, 6f);
		boolean red = paladinPhaseTwo(golem);
		List<LivingEntity> homingTargets = daggerHomingTargets(golem, count);
		double dx = target.m_20185_() - golem.m_20185_();
		double dz = target.m_20189_() - golem.m_20189_();
		double dy = target.m_20186_() - golem.m_20186_();
		Vec3 flatDir = new Vec3(dx, 0, dz).m_82541_();
		double elevRad = Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));
		float angleBetween = 30f;
		double totalSpread = Math.toRadians(angleBetween * (count - 1));
		double startYaw = -totalSpread * 0.5D;
		var type = ModEntities.THROWN_PHANTOM_DAGGER.get();
		for (int i = 0; i < count; i++) {
			double yawOff = startYaw + Math.toRadians(i * angleBetween);
			double cosY = Math.cos(yawOff), sinY = Math.sin(yawOff);
			// This rotates flatDir, the unit direction on the x/z plane, by yawOff; the pitch
			// toward the target's height is applied below.
			double rx = flatDir.f_82479_ * cosY + flatDir.f_82481_ * sinY;
			double rz = -flatDir.f_82479_ * sinY + flatDir.f_82481_ * cosY;
			double cosP = Math.cos(elevRad), sinP = Math.sin(elevRad);
			// The horizontal part is scaled by cos(elevation) and the vertical set to
			// sin(elevation), so the direction stays unit length.
			double vx = rx * cosP;
			double vy = sinP;
			double vz = rz * cosP;
			var dagger = new ThrownPhantomDaggerEntity(type, level);
			dagger.m_5602_(golem);
			dagger.m_6034_(golem.m_20185_(), golem.m_20186_() + golem.m_20206_() / 2.0D, golem.m_20189_());
			dagger.setReturnEntity(homingTargets != null && !homingTargets.isEmpty() ? homingTargets.get(i % homingTargets.size()) : golem);
			dagger.setReturnTick(10);
			dagger.setDamage(damage);
			dagger.setRed(red);
			dagger.m_6686_(vx, vy, vz, 1.0F, 0.0F);
			level.m_7967_(dagger);
		}
		playAt(golem, ModSounds.DAGGER_THROW.get(), 1F, 0.75F);
	}

	public static void paladinRollStart(LivingEntity golem) {
		if (golem.m_9236_().f_46443_) return;
		playAt(golem, ModSounds.POSSESSED_PALADIN_ROLL.get(), 1F, 1F);
	}

	/**
	 * True only for golems whose visualFinal check, given paladinFinalForm and PHASE_TWO, passes;
	 * it decides red effects and extra bleeding.
	 */
	private static boolean paladinPhaseTwo(LivingEntity golem) {
		return golem instanceof AbstractGolemEntity<?, ?> ag
				&& GolemFormAppearance.visualFinal(ag, LMArmorHelper.paladinFinalForm(ag), LMArmorHelper.PHASE_TWO);
	}

	private static float paladinLegsMult(LivingEntity golem) {
		return legsMult(golem, LMCompatRegistry.PALADIN_SHINGUARD.get());
	}

	/**
	 * Returns null unless the caster is a golem with the paladin helmet. Otherwise it returns up
	 * to count targetable entities within 32, with the golem's current mob target moved to the
	 * front. List.sort is stable, so the others keep their query order.
	 */
	@Nullable
	private static List<LivingEntity> daggerHomingTargets(LivingEntity golem, int count) {
		if (golem instanceof AbstractGolemEntity<?, ?> ag) {
			if (!LMArmorHelper.paladinHelmet(ag)) return null;
			LivingEntity main = golem instanceof Mob mob ? mob.m_5448_() : null;
			var list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class), golem.m_20191_().m_82400_(32), e -> e != golem && GolemTargetUtil.canTarget(ag, e));
			list.sort(Comparator.comparing(e -> e == main ? 0 : 1));
			var ans = new ArrayList<LivingEntity>();
			for (LivingEntity e : list) {
				if (ans.size() >= count) break;
				ans.add(e);
			}
			return ans;
		}
		return null;
	}

	/**
	 * Walks down from y until the block below passes m_60783_ on its UP face and returns that
	 * block's y plus the top of its shape. If the walk drops under lowestY, the unchanged y is
	 * returned.
	 */
	private static double paladinFloorY(Level level, double x, double y, double z, int lowestY) {
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		while (pos.m_123342_() >= lowestY) {
			BlockPos below = pos.m_7495_();
			if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
				double topOffset = 0D;
				BlockState st = level.m_8055_(pos);
				if (!st.m_60795_()) {
					var shape = st.m_60812_(level, pos);
					if (!shape.m_83281_()) topOffset = shape.m_83297_(Direction.Axis.Y);
				}
				return pos.m_123342_() + topOffset;
			}
			pos = below;
		}
		return y;
	}

	/**
	 * Places one soul pillar at the golem, shifted vec along castYaw in radians + 1 radian, offset
	 * along castYaw, and 1.25 blocks toward castYaw + 90°. It stands on the floor found between 1
	 * above the golem and 1 below its feet.
	 */
	private static void paladinSpawnPillar(LivingEntity golem, int lv, float castYaw, float vec, float offset) {
		Level level = golem.m_9236_();
		float cosYaw = Mth.m_14089_(castYaw * 0.017453292F), sinYaw = Mth.m_14031_(castYaw * 0.017453292F);
		double theta = castYaw * 0.017453292F + 1D, vecX = Math.cos(theta), vecZ = Math.sin(theta);
		int standingOnY = Mth.m_14107_(golem.m_20186_()) - 1;
		double headY = golem.m_20186_() + 1D;
		float yawRadians = (float) Math.toRadians(90.0 + castYaw);
		double sideOffset = 1.25D;
		double sx = golem.m_20185_() + vec * vecX + cosYaw * offset + Mth.m_14089_(yawRadians) * sideOffset;
		double sz = golem.m_20189_() + vec * vecZ + sinYaw * offset + Mth.m_14031_(yawRadians) * sideOffset;
		double sy = paladinFloorY(level, sx, headY, sz, standingOnY);
		level.m_7967_(new SoulPillarEntity(level, sx, sy, sz, yawRadians, 0, golem, 20, bossDamage(golem, lv, 8.0F) * paladinLegsMult(golem), paladinPhaseTwo(golem)));
	}

	/**
	 * Three pillars at the same vec of -1, with offsets 0, +2 and -2, form a short row across the
	 * roll line.
	 */
	public static void paladinRollPillar(LivingEntity golem, int lv, float castYaw) {
		if (golem.m_9236_().f_46443_) return;
		paladinSpawnPillar(golem, lv, castYaw, -1.0F, 0F);
		paladinSpawnPillar(golem, lv, castYaw, -1.0F, 2F);
		paladinSpawnPillar(golem, lv, castYaw, -1.0F, -2F);
	}

	/**
	 * Reverse sweep effect, then a full-circle blow of radius 5 at boss 17 × multiplier with
	 * launch 1; each victim gets soul fracture and one armor break level.
	 */
	public static void paladinRollSlash(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		paladinSweepFx(golem, true, 2.0F);
		for (LivingEntity hit : areaAttack(golem, 5.0F, 360.0F, bossDamage(golem, lv, 17.0F) * paladinLegsMult(golem), 1.0F)) {
			paladinSoulFracture(hit, SOUL_FRACTURE_MAX);
			paladinBreakArmor(hit, 1);
		}
		playAt(golem, ModSounds.POSSESSED_PALADIN_SWING.get(), 1F, 0.75F);
		skillShake(golem, golem.m_20182_(), 20F, 0.05F, 0, 10);
	}

	/**
	 * The trident is created first because the height difference is measured from its own starting
	 * y to the target's m_20227_(1/3). The 0.2 × horizontal-distance lift and the 14 - 4 ×
	 * m_19028_ inaccuracy match the large bomb.
	 */
	public static void paladinThrowTrident(LivingEntity golem, LivingEntity target, int lv) {
		if (golem.m_9236_().f_46443_) return;
		var trident = new SoulTridentEntity(golem.m_9236_(), golem, new ItemStack(Items.f_42713_));
		double dx = target.m_20185_() - golem.m_20185_();
		double dy = target.m_20227_(0.3333333333333333D) - trident.m_20186_();
		double dz = target.m_20189_() - golem.m_20189_();
		double dh = Math.sqrt(dx * dx + dz * dz);
		trident.m_6686_(dx, dy + dh * 0.2D, dz, 1.0F, 14 - golem.m_9236_().m_46791_().m_19028_() * 4);
		playAt(golem, SoundEvents.f_11821_, 1F, 0.75F);
		golem.m_9236_().m_7967_(trident);
	}

	/**
	 * Places soul pillars on an arc of 0.2π around yawDeg + 90° at radius distance from (cx, cz),
	 * with ceil(distance × 0.2π) pillars. Example: distance 5 gives 4, at fractions -0.5, -1/6,
	 * 1/6 and 0.5 of the spread. Each snaps to its block centre and finds its floor no lower than
	 * 1 below the golem.
	 */
	public static void paladinTridentWave(LivingEntity golem, int lv, int distance, double cx, double cz, float yawDeg) {
		if (golem.m_9236_().f_46443_) return;
		Level level = golem.m_9236_();
		float spreadarc = 0.2F;
		float damage = bossDamage(golem, lv, 8F);
		double x = cx, z = cz;
		double facingAngle = yawDeg * 0.017453292F + Math.PI / 2, spread = Math.PI * spreadarc;
		int arcLen = Mth.m_14165_(distance * spread);
		int standingOnY = Mth.m_14107_(golem.m_20186_()) - 1;
		for (int i = 0; i < arcLen; i++) {
			double theta = (i / (arcLen - 1D) - 0.5D) * spread + facingAngle;
			double px = x + Math.cos(theta) * distance, pz = z + Math.sin(theta) * distance;
			double sy = paladinFloorY(level, px, golem.m_20186_(), pz, standingOnY);
			int hitX = Mth.m_14107_(px), hitZ = Mth.m_14107_(pz);
			level.m_7967_(new SoulPillarEntity(level, hitX + 0.5D, sy, hitZ + 0.5D, (float) theta, 5, golem, 20, damage, paladinPhaseTwo(golem)));
		}
	}

	/**
	 * Fires 15 soul strikes from just above the golem, 24° apart in yaw at speed 0.45, each
	 * carrying boss 12 damage, then a sound and a shake.
	 */
	public static void paladinSoulShockwave(LivingEntity golem, int lv) {
		if (golem.m_9236_().f_46443_) return;
		Level level = golem.m_9236_();
		float damage = bossDamage(golem, lv, 12f);
		boolean red = paladinPhaseTwo(golem);
		int quake = 15;
		float angle = 360f / quake;
		for (int i = 0; i < quake; i++) {
			var strike = new SoulStrike(level, golem, red);
			strike.setDamage(damage);
			strike.m_37251_(golem, 0f, angle * i, 0f, 0.45f, 0f);
			strike.m_6034_(golem.m_20185_(), golem.m_20186_() + 0.3D, golem.m_20189_());
			level.m_7967_(strike);
		}
		playAt(golem, SoundEvents.f_12558_, 1F, 1F);
		skillShake(golem, golem.m_20182_(), 20, 0.1F, 5, 5);
	}
}
