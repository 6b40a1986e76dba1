/*
 * Runs a dog golem's charge attacks while it is ridden. A charge starts either automatically, when
 * a target is in range, or through a request that DogSkillToServer passes in. The dog then moves
 * one step per tick, hits living things it touches, and stops on distance, tick limit or blockage.
 * One rider charge and one mount charge can be held at once; they tick, deal damage and end
 * together. Charge state reaches clients through the dog's synced entity data, which View reads to
 * move the dog locally and to send sprint-triggered requests.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.entity.impl.GolemImplBase;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.data.MGLangData;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class MountChargeManager {

	private final DogGolemEntity golem;

	/**
	 * Holds a charge whose owner is not the dog. While it is set, that owner is the attacker for
	 * hits.
	 */
	ChargeHelper.Instance chargeRider;
	ChargeHelper.Instance chargeMount;
	/**
	 * Distance target in blocks, rounded up from the requested total. chargeMoved counts toward
	 * it.
	 */
	int chargeTotal = 0;
	double chargeMoved = 0;
	int chargeTicks;
	boolean chargeBlocked;
	/**
	 * True when the controlling passenger is a Player. The charge then steers by the dog's look
	 * and ignores chargeTotal.
	 */
	boolean chargeTimeLimit;

	Vec3 chargeDir;

	/**
	 * Sprint state from the previous tick, so a request fires only when sprint is first pressed.
	 */
	boolean wasSprinting;

	private static final double RIDE_CHARGE_RANGE = 16.0;
	/**
	 * Minimum world-time gap between any two charge starts. The time of the last start is kept in
	 * persistent data.
	 */
	private static final long RIDE_CHARGE_INTERVAL = 20L;
	private static final String LAST_CHARGE_KEY = "lastmountcharge";

	private final List<RideCooldownIndicator> rideIndicators;

	public MountChargeManager(DogGolemEntity golem) {
		this.golem = golem;
		var ride = new RideCooldownIndicator(new RideCooldownIndicator.Entry(
				MGLangData.RIDE_CHARGE_READY::get, golem::getChargeCd, MGLangData.RIDE_CHARGE_CD::get));
		var jump = new RideCooldownIndicator(new RideCooldownIndicator.Entry(
				MGLangData.RIDE_JUMP_READY::get, golem::getJumpCd, MGLangData.RIDE_JUMP_CD::get));
		this.rideIndicators = List.of(ride, jump);
	}

	/**
	 * Starts from the dog's horizontal facing, or +Z if that has zero length. With a controller,
	 * the controller's living target is preferred and the dog's own target is the fallback. A
	 * target turns the charge toward it, and a rider-owned charge then runs the square root of
	 * m_20280_ plus 2; a target 6 away gives 8.
	 */
	void startMountCharge(ChargeHelper.Instance ins) {
		Vec3 dir = new Vec3(golem.m_20154_().f_82479_, 0, golem.m_20154_().f_82481_);
		if (dir.m_82556_() < 1e-8) dir = new Vec3(0, 0, 1);
		double total = ins.modifier().getChargeDistance(ins);
		if (golem.getGolemController() != null) {
			LivingEntity t = golem.getGolemController().m_5448_();
			if (t != null && (!t.m_6084_() || !golem.predicateTarget(t))) t = null;
			if (t == null && golem.predicateTarget(golem.m_5448_())) t = golem.m_5448_();
			if (t != null) {
				dir = new Vec3(t.m_20185_() - golem.m_20185_(), 0, t.m_20189_() - golem.m_20189_());
				if (dir.m_82556_() < 1e-8) dir = new Vec3(0, 0, 1);
				if (ins.owner() != golem) total = Math.sqrt(t.m_20280_(golem)) + 2;
			}
		}
		startMountCharge(ins, dir.m_82541_(), total);
	}

	/**
	 * Refuses without any message while fewer than RIDE_CHARGE_INTERVAL ticks have passed since
	 * the stored start. With a last start at tick 100, tick 115 is refused and tick 120 starts. A
	 * refusal changes no state, so callers detect it by checking whether their instance got
	 * stored. A successful start replaces the instance in its slot, resets the counters, syncs the
	 * flag and direction, then calls setCharging, performCharge and onChargeStart in that order.
	 */
	void startMountCharge(ChargeHelper.Instance ins, Vec3 dir, double total) {
		long lastCharge = golem.getPersistentData().m_128454_(LAST_CHARGE_KEY);
		if (golem.m_9236_().m_46467_() < lastCharge + RIDE_CHARGE_INTERVAL) return;
		golem.getPersistentData().m_128356_(LAST_CHARGE_KEY, golem.m_9236_().m_46467_());
		if (ins.owner() == golem) {
			chargeMount = ins;
		} else {
			chargeRider = ins;
		}
		chargeTicks = 0;
		chargeTotal = (int) Math.ceil(total);
		chargeMoved = 0;
		chargeTimeLimit = golem.m_6688_() instanceof Player;
		chargeDir = dir;
		chargeBlocked = false;
		golem.m_21573_().m_26573_();
		golem.entityData().m_135381_(DogGolemEntity.DATA_CHARGE_ACTIVE, true);
		golem.entityData().m_135381_(DogGolemEntity.DATA_CHARGE_DIR_X, (float) dir.f_82479_);
		golem.entityData().m_135381_(DogGolemEntity.DATA_CHARGE_DIR_Z, (float) dir.f_82481_);
		ins.modifier().setCharging(ins, true);
		ins.modifier().performCharge(ins);
		ins.modifier().onChargeStart(ins.owner());
	}

	/**
	 * The tick counter is checked before moving, so a charge makes at most ChargeHelper.MAX_TICKS
	 * movement steps.
	 */
	private void tickMountCharge() {
		chargeTicks++;
		if (chargeTicks > ChargeHelper.MAX_TICKS || chargeBlocked) {
			endMountCharge();
			return;
		}

		Vec3 dir = chargeDir;
		if (chargeTimeLimit) {
			Vec3 look = new Vec3(golem.m_20154_().f_82479_, 0, golem.m_20154_().f_82481_);
			if (look.m_82556_() > 1e-8) dir = look.m_82541_();
		}

		if (!ChargeHelper.moveOneTick(golem, dir)) {
			chargeBlocked = true;
			endMountCharge();
			return;
		}

		// When both charges are held, the particles come from the rider's charge. They appear only
		// on ticks where the roll returns 0.
		var active = chargeRider != null ? chargeRider : chargeMount;
		if (active != null && active.modifier().hasChargeParticle() && golem.m_9236_().m_213780_().m_188503_(3) == 0) {
			ChargeHelper.spawnChargeParticles(golem, dir, active.modifier().getChargeParticle(), active.modifier().hasChargeSmoke());
		}

		double speed = golem.m_21133_(Attributes.f_22279_);
		chargeMoved += speed * ChargeHelper.MOVE_SPEED_MULT;

		// Distance is counted from the speed attribute, not from actual displacement. This
		// stopping rule applies only without a player controller.
		if (chargeMoved >= chargeTotal && !chargeTimeLimit) {
			endMountCharge();
			return;
		}

		if (chargeRider != null) chargeRider.modifier().tickCharge(chargeRider);
		if (chargeMount != null) chargeMount.modifier().tickCharge(chargeMount);

		// Hits are credited to the rider charge's owner when one is held, and to the dog
		// otherwise. Damage from both charges is added into a single hit, and push, sound and
		// touch callbacks run only if that hit lands.
		var attacker = chargeRider != null ? chargeRider.owner() : golem;
		var aabb = golem.m_20191_().m_82400_(0.5);
		for (var e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!attacker.predicateTarget(e)) continue;
			float dmg = 0;
			if (chargeRider != null) dmg += chargeRider.modifier().chargeDamage(chargeRider, e);
			if (chargeMount != null) dmg += chargeMount.modifier().chargeDamage(chargeMount, e);
			if (dmg > 0) {
				boolean hit = e.m_6469_(attacker.m_269291_().m_269333_(attacker), dmg);
				if (hit) {
					ChargeHelper.pushChargeTarget(attacker, e, dir);
					SkillSound.playChargeHit(attacker);
					if (chargeRider != null) chargeRider.modifier().onChargeTouch(chargeRider, e);
					if (chargeMount != null) chargeMount.modifier().onChargeTouch(chargeMount, e);
				}
			}
		}
	}

	/**
	 * A running charge takes priority. An automatic start is tried only when no charge is running
	 * and there is a controller.
	 */
	public void tickCharge() {
		if (chargeRider != null || chargeMount != null) {
			tickMountCharge();
		} else if (golem.getGolemController() != null) {
			tickRiddenCharge();
		}
	}

	/**
	 * Both modifiers get endCharge before either is marked as not charging. chargeTicks and
	 * chargeBlocked are left for the next start to reset.
	 */
	private void endMountCharge() {
		if (chargeRider != null) chargeRider.modifier().endCharge(chargeRider);
		if (chargeMount != null) chargeMount.modifier().endCharge(chargeMount);
		if (chargeRider != null) {
			chargeRider.modifier().setCharging(chargeRider, false);
			chargeRider = null;
		}
		if (chargeMount != null) {
			chargeMount.modifier().setCharging(chargeMount, false);
			chargeMount = null;
		}
		chargeTotal = 0;
		chargeMoved = 0;
		golem.entityData().m_135381_(DogGolemEntity.DATA_CHARGE_ACTIVE, false);
	}

	/**
	 * Returns -1 when the dog has no jump modifier. Otherwise it returns the largest remaining
	 * cooldown, clamped between 0 and Integer.MAX_VALUE. For example, last use at 100 with a
	 * cooldown of 60 at time 130 gives 30.
	 */
	private int calcJumpCd() {
		int ans = -1;
		long time = golem.m_9236_().m_46467_();
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof EarthquakeHelper.Modifier m) {
				long last = golem.getPersistentData().m_128454_(e.getKey().getID() + ":timestamp");
				long left = last + m.getCoolDown(golem, e.getValue()) - time;
				ans = Math.max(ans, (int) Math.max(0, Math.min(left, Integer.MAX_VALUE)));
			}
		}
		return ans;
	}

	private int calcChargeCd() {
		int ans = -1;
		long time = golem.m_9236_().m_46467_();
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof ChargeHelper.Modifier m) {
				long last = golem.getPersistentData().m_128454_(e.getKey().getID() + ":timestamp");
				long left = last + m.getCooldown(golem, e.getValue()) - time;
				ans = Math.max(ans, (int) Math.max(0, Math.min(left, Integer.MAX_VALUE)));
			}
		}
		return ans;
	}

	private void tickRiddenCharge() {
		// No automatic charge while a jump attack is pending or delayed, while the dog is off the
		// ground, or while the rider or dog is in ranged mode.
		if (golem.jumpAttack != null || golem.jumpAttackDelay > 0) return;
		if (!golem.m_20096_()) return;
		var rider = golem.getGolemController();
		if (rider == null) return;
		if (rider.isInRangedMode() || golem.isInRangedMode()) return;

		LivingEntity target = rider.m_5448_();
		if (target == null || !target.m_6084_() || !golem.predicateTarget(target))
			target = golem.m_5448_();
		if (target == null || !target.m_6084_() || !golem.predicateTarget(target)) return;

		double dist = golem.m_20270_(target);
		if (dist <= 2 || dist > RIDE_CHARGE_RANGE) return;

		// Charges of both the rider and the mount
		var all = findValidCharges(rider);
		all.addAll(findValidCharges(golem));
		if (all.isEmpty()) return;

		// Picks uniformly among the rider's and the dog's ready charges. The cooldown is applied
		// only once the start is taken, so a start refused by the interval leaves the charge ready.
		var ins = all.get(golem.m_217043_().m_188503_(all.size()));
		startMountCharge(ins);
		if (chargeRider == ins || chargeMount == ins) ins.addCD();
	}

	/**
	 * The parameter shadows the dog field, so this scans whichever golem is passed in. A modifier
	 * is ready once its cooldown has strictly passed: last use 100 with a cooldown of 40 is ready
	 * at 141, not 140. A timestamp later than the current time also counts as ready.
	 */
	private List<ChargeHelper.Instance> findValidCharges(AbstractGolemEntity<?, ?> golem) {
		List<ChargeHelper.Instance> ans = new ArrayList<>();
		if (golem.hasFlag(GolemFlags.PASSIVE)) return ans;
		long time = golem.m_9236_().m_46467_();
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof ChargeHelper.Modifier m) {
				long last = golem.getPersistentData().m_128454_(e.getKey().getID() + ":timestamp");
				long cd = m.getCooldown(golem, e.getValue());
				if (last + cd < time || last > time) {
					if (m.canCharge(golem, e.getValue())) {
						ans.add(new ChargeHelper.Instance(golem, m, e.getValue()));
					}
				}
			}
		}
		return ans;
	}

	private void updateRideIndicators(Player player) {
		RideCooldownIndicator.render(player, rideIndicators);
	}

	/**
	 * Default methods reach the manager and the synced data through chargeManager() and
	 * entityData(). tickCharge refreshes both synced cooldowns before advancing the charge.
	 */
	public interface View extends GolemImplBase {

		MountChargeManager chargeManager();

		default void tickCharge() {
			setJumpCd(chargeManager().calcJumpCd());
			setChargeCd(chargeManager().calcChargeCd());
			chargeManager().tickCharge();
		}

		default Vec3 getChargeDirClient() {
			Vec3 d = new Vec3(entityData().m_135370_(DogGolemEntity.DATA_CHARGE_DIR_X), 0, entityData().m_135370_(DogGolemEntity.DATA_CHARGE_DIR_Z));
			if (d.m_82556_() < 1e-8) d = new Vec3(0, 0, 1);
			return d.m_82541_();
		}

		/**
		 * While the synced flag is set, the dog is moved locally along its look, falling back to
		 * the synced direction. A request is sent only when sprint turns on, so holding sprint
		 * sends just one.
		 */
		default void controlledChargeTick(Player player) {
			var self = asGolem();
			chargeManager().updateRideIndicators(player);

			if (entityData().m_135370_(DogGolemEntity.DATA_CHARGE_ACTIVE)) {
				Vec3 d = new Vec3(self.m_20154_().f_82479_, 0, self.m_20154_().f_82481_);
				if (d.m_82556_() < 1e-8) d = getChargeDirClient();
				d = d.m_82541_();
				ChargeHelper.moveOneTick(self, d);
				ChargeHelper.Instance ins = ChargeHelper.findRunningInstance(self);
				if (ins != null && ins.modifier().hasChargeParticle() && self.m_9236_().m_213780_().m_188503_(2) == 0) {
					ChargeHelper.spawnChargeParticles(self, d, ins.modifier().getChargeParticle(), ins.modifier().hasChargeSmoke());
				}
			}

			boolean sprint = player.m_20142_() || DogRideClient.isSprintKeyDown();
			if (sprint && !chargeManager().wasSprinting) {
				executeRidersCharge();
			}
			chargeManager().wasSprinting = sprint;
		}

		default boolean isMountCharging() {
			return chargeManager().chargeRider != null || chargeManager().chargeMount != null;
		}

		@Nullable
		default ChargeHelper.Instance getChargeRider() {
			return chargeManager().chargeRider;
		}

		@Nullable
		default ChargeHelper.Instance getChargeMount() {
			return chargeManager().chargeMount;
		}

		/**
		 * Sends only the modifier's name; the server handler decides the level and whether the
		 * skill is ready.
		 */
		default void executeRidersCharge() {
			var ins = ChargeHelper.findInstance(asGolem());
			if (ins == null) return;
			ModularGolems.HANDLER.toServer(DogSkillToServer.of(ins));
		}

		default int getJumpCd() {
			return entityData().m_135370_(DogGolemEntity.DATA_JUMP_CD);
		}

		default void setJumpCd(int cd) {
			entityData().m_135381_(DogGolemEntity.DATA_JUMP_CD, cd);
		}

		default int getChargeCd() {
			return entityData().m_135370_(DogGolemEntity.DATA_CHARGE_CD);
		}

		default void setChargeCd(int cd) {
			entityData().m_135381_(DogGolemEntity.DATA_CHARGE_CD, cd);
		}
	}
}
