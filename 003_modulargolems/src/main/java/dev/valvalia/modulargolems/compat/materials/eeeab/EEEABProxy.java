/*
 * Static calls only, and each one takes the golem as owner. The spawn methods build an EEEAB
 * projectile or an MGGuardianLaserEntity, use the golem's attack from GolemCombatHelper as the
 * damage, and add it to the golem's level. The ring methods share one private helper that sends a
 * single BIG_RING particle from a server level. The last four pass straight to EEEABClientFx
 * behind a side check, so they do nothing on the other side.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab;

import com.eeeab.eeeabsmobs.client.particle.ParticleRing;
import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorLaserEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorMissileEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.GuardianBladeEntity;
import com.eeeab.eeeabsmobs.sever.init.ParticleInit;

import dev.valvalia.modulargolems.compat.materials.eeeab.client.EEEABClientFx;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A golem's use of EEEAB's Mobs: on the server it sends out the guardian blades and lasers and the
 * annihilator's laser and missiles, deals the Realm Warden's blows and sends the rings the leap
 * starts; the leap's other effects show on the client only.
 */
public class EEEABProxy {

	/** Ticks the guardian laser charges before it burns, and then burns. */
	private static final int LASER_CHARGE = 20, LASER_LIFE = 60;

	/** Five blades fanned 15° apart toward the golem's target, or where it looks; each deals its attack. */
	public static void spawnGuardianBladeBurst(AbstractGolemEntity<?, ?> golem) {
		LivingEntity target = golem.m_5448_();
		// With no target, the blades follow the golem's look vector; otherwise they aim from the
		// golem's position to the target's.
		Vec3 dir = target == null ? golem.m_20252_(1) : target.m_20182_().m_82546_(golem.m_20182_());
		// Dropping the vertical part keeps the fan flat. A target straight above the golem leaves
		// a zero vector after normalising.
		dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
		// i runs from -2 to 2, which turns dir by -30°, -15°, 0°, 15° and 30°.
		for (int i = -2; i <= 2; i++) {
			var blade = new GuardianBladeEntity(golem.m_9236_(), golem, GolemCombatHelper.getAttackDamage(golem));
			Vec3 d = dir.m_82524_(i * 15 * Mth.f_144851_);
			blade.m_6686_(d.f_82479_, 0, d.f_82481_, 1.2F, 0);
			golem.m_9236_().m_7967_(blade);
		}
	}

	/** The golem's guardian laser: it burns each target once for the golem's attack times the level. */
	@Nullable
	public static Entity spawnGuardianLaser(AbstractGolemEntity<?, ?> golem, int lv) {
		// Damage is the attack times lv, so attack 8 at lv 3 gives 24; LASER_LIFE and LASER_CHARGE
		// are passed in as tick counts.
		var laser = new MGGuardianLaserEntity(EEEABCompatRegistry.GUARDIAN_LASER_ENTITY.get(), golem.m_9236_(), golem, LASER_LIFE,
				GolemCombatHelper.getAttackDamage(golem) * lv, LASER_CHARGE);
		// Moved to the golem's beam origin before it is added, so it is already in place when the
		// level takes it.
		laser.m_146884_(golem.getBeamOrigin());
		// Returns null when the level refuses the entity, so callers must check before using the
		// laser.
		return golem.m_9236_().m_7967_(laser) ? laser : null;
	}

	/** The annihilator's laser from the golem's eyes, dealing its attack. */
	@Nullable
	public static Entity spawnAnnihilatorLaser(AbstractGolemEntity<?, ?> golem) {
		// Unlike the guardian laser, this one is not repositioned here and has no level
		// multiplier.
		var laser = new AnnihilatorLaserEntity(golem.m_9236_(), golem, GolemCombatHelper.getAttackDamage(golem));
		return golem.m_9236_().m_7967_(laser) ? laser : null;
	}

	/** A missile launched upward that then homes on the target and deals the golem's attack. */
	public static void shootAnnihilatorMissile(AbstractGolemEntity<?, ?> golem, LivingEntity target) {
		var missile = new AnnihilatorMissileEntity(golem.m_9236_(), golem, target, GolemCombatHelper.getAttackDamage(golem));
		// Fired straight up along (0, 1, 0); the target is given to the missile's constructor.
		missile.m_6686_(0, 1, 0, 1, 0);
		golem.m_9236_().m_7967_(missile);
	}

	/** The leap's blow: the damage, as a share in percent, as the golem's attack. */
	public static void realmWardenLeapImpactDamage(AbstractGolemEntity<?, ?> golem, LivingEntity target, float damage, int percent, boolean slam, boolean rage) {
		// The damage is damage × percent / 100F, so 20 at 75 gives 15. It is dealt with a damage
		// source built from the golem.
		target.m_6469_(golem.m_269291_().m_269333_(golem), damage * percent / 100F);
	}

	/** Marks where the golem lands with a growing ring of the scale: cyan in rage, else gold. */
	public static void realmWardenLeapTelegraph(AbstractGolemEntity<?, ?> golem, Vec3 pos, boolean rage, float scale) {
		ring(golem, pos, scale, rage, ParticleRing.EnumRingBehavior.GROW);
	}

	/** The slam's shock wave: a big ring growing out from the golem. */
	public static void realmWardenLeapRingShockWave(AbstractGolemEntity<?, ?> golem) {
		ring(golem, golem.m_20182_(), 50, true, ParticleRing.EnumRingBehavior.GROW);
	}

	/** The rage slam's surge: a big ring closing in on the golem. */
	public static void realmWardenLeapSurgeRing(AbstractGolemEntity<?, ?> golem) {
		ring(golem, golem.m_20182_(), 50, true, ParticleRing.EnumRingBehavior.SHRINK);
	}

	private static void ring(AbstractGolemEntity<?, ?> golem, Vec3 pos, float scale, boolean cyan, ParticleRing.EnumRingBehavior behavior) {
		// On any level that is not a ServerLevel the ring is skipped without a sign, since only a
		// ServerLevel is used to send it.
		if (!(golem.m_9236_() instanceof ServerLevel level)) return;
		// The cyan flag picks one of two colour triples, with alpha 1. The scale and the GROW or
		// SHRINK behaviour come from the callers.
		var ring = new ParticleRing.RingData(ParticleInit.BIG_RING.get(), 0, (float) Math.PI / 2f, 10, cyan ? 0.52F : 1.0F, cyan ? 0.94F : 0.88F,
				cyan ? 1.0F : 0.48F, 1.0F, scale, false, behavior);
		// The ring is raised 0.1 above pos, which is the landing spot for the telegraph and the
		// golem's position for the other rings.
		level.m_8767_(ring, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, 0, 0, 0, 0);
	}

	public static void realmWardenLeapImpactEffect(AbstractGolemEntity<?, ?> golem, boolean isJumpSmash) {
		// This and the next three methods run EEEABClientFx only when f_46443_ is set on the
		// golem's level; otherwise the call does nothing.
		if (golem.m_9236_().f_46443_) EEEABClientFx.leapImpact(golem, isJumpSmash);
	}

	public static void realmWardenLeapLandingEffect(AbstractGolemEntity<?, ?> golem, boolean secondPhase, boolean isJumpSmash) {
		if (golem.m_9236_().f_46443_) EEEABClientFx.leapLanding(golem, secondPhase, isJumpSmash);
	}

	public static void realmWardenLeapShock(AbstractGolemEntity<?, ?> golem) {
		if (golem.m_9236_().f_46443_) EEEABClientFx.leapShock(golem);
	}

	public static void realmWardenLeapExplosion(AbstractGolemEntity<?, ?> golem) {
		if (golem.m_9236_().f_46443_) EEEABClientFx.leapLandingExplosion(golem);
	}

}
