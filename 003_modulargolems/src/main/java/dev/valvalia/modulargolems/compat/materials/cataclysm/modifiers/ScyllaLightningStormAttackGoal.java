/*
 * The attack is spread over many calls to performAttack, one step per call, and step is the only
 * state carried between them. Each call moves step on by one and fires whatever is due at that
 * count, returning false until CLOUD_TICKS is reached. Both the end of a cast and a stop of the
 * goal set step back to -1, so the next cast always opens with the gust.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The lightning storm, cast over {@link ScyllaLightningStormModifier#CLOUD_TICKS} ticks from the
 * 2/3 health gate on: a gust throws back what stands close, a storm cloud over the target strikes
 * it every 10 ticks, a charged spear follows at SPEAR_TICKS, and from SERPENT_RING_TICK storm
 * serpents rise in pairs around the target, one pair every SERPENT_ROAR_GAP ticks with a roar:
 * SERPENT_PAIR pairs, twice as many at 1/3 health. The Storm chestplate widens the gust and the
 * serpent rings.
 */
public class ScyllaLightningStormAttackGoal extends BaseRangedAttackGoal {

	/** -1 when no storm is being cast, else the ticks it has run. */
	private int step = -1;

	public ScyllaLightningStormAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(ScyllaLightningStormModifier.COOLDOWN, ScyllaLightningStormModifier.MIN_RANGE, ScyllaLightningStormModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public boolean m_8036_() {
		// The goal starts only while the golem is in the Storm final form; the base goal's checks
		// run after that.
		return CataArmorHelper.stormFinalForm(golem) && super.m_8036_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		step++;
		double scale = CataArmorHelper.serpentAreaScale(golem);
		if (step == 0) gust(scale);
		// Strikes land at steps 0, 10, 20 and so on, so the cloud also hits on the gust's tick.
		if (step % 10 == 0) GolemCataProxy.scyllaThunderCloudLightning(golem, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1);
		if (step == ScyllaLightningStormModifier.SPEAR_TICKS) GolemCataProxy.scyllaSpearThrow(golem, target, true, 0);
		int serpent = step - ScyllaLightningStormModifier.SERPENT_RING_TICK;
		int pairs = ScyllaLightningStormModifier.SERPENT_PAIR * (CataArmorHelper.stormFinalFormAt(golem, CataArmorHelper.ONE_THIRD) ? 2 : 1);
		// Serpent ticks come every SERPENT_ROAR_GAP steps from SERPENT_RING_TICK up to
		// SERPENT_ORB_END, which is excluded. If these were 40 and 20, steps 40, 60 and 80 would
		// give pairs 0, 1 and 2. Serpents rise only while the pair is below the pair count, and
		// roars sound only while it is below SERPENT_ROAR_COUNT, so the two limits are separate.
		if (serpent >= 0 && step < ScyllaLightningStormModifier.SERPENT_ORB_END && serpent % ScyllaLightningStormModifier.SERPENT_ROAR_GAP == 0) {
			int pair = serpent / ScyllaLightningStormModifier.SERPENT_ROAR_GAP;
			if (pair < pairs) raisePair(target, pair, scale);
			if (pair < ScyllaLightningStormModifier.SERPENT_ROAR_COUNT) GolemCataProxy.scyllaRoar(golem);
		}
		// The cast is not finished yet: false goes back to the base goal, and step keeps its count
		// for the next call.
		if (step < ScyllaLightningStormModifier.CLOUD_TICKS) return false;
		step = -1;
		return true;
	}

	private void gust(double scale) {
		double r = ScyllaLightningStormModifier.STORM_KNOCKBACK_RADIUS * scale;
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, golem.m_20191_().m_82400_(r))) {
			Vec3 away = e.m_20182_().m_82546_(golem.m_20182_());
			// Entities the golem may not target, and those nearer than STORM_KNOCKBACK_MIN_DIST,
			// are left alone. The golem is at distance 0 from itself, so it is skipped whenever
			// that minimum is above zero.
			if (!GolemTargetUtil.canTarget(golem, e) || away.m_82553_() < ScyllaLightningStormModifier.STORM_KNOCKBACK_MIN_DIST) continue;
			away = away.m_82541_().m_82490_(ScyllaLightningStormModifier.STORM_KNOCKBACK);
			// The horizontal parts come from the away vector, normalised and scaled to
			// STORM_KNOCKBACK. The vertical part is a fixed 0.2 whatever the distance.
			e.m_5997_(away.f_82479_, 0.2, away.f_82481_);
		}
	}

	/** Two serpents either side of the target, across a turn that each pair takes further. */
	private void raisePair(LivingEntity target, int pair, double scale) {
		// Even pairs use SERPENT_SPREAD_1 and odd pairs use SERPENT_SPREAD_2, halved to a radius
		// and widened by the chestplate scale; a spread of 6 at scale 1 gives r = 3.
		double r = (pair % 2 == 0 ? ScyllaLightningStormModifier.SERPENT_SPREAD_1 : ScyllaLightningStormModifier.SERPENT_SPREAD_2) * scale / 2;
		// Each pair turns 45° further than the last: pair 0 lies along x and pair 2 along z. Pair
		// 1 at r = 3 places its two serpents about 2.12 blocks off on both x and z, on opposite
		// sides.
		double a = pair * Math.PI / 4;
		for (int side = -1; side <= 1; side += 2)
			GolemCataProxy.scyllaSerpent(golem, target.m_20185_() + side * r * Math.cos(a), target.m_20189_() + side * r * Math.sin(a), 10);
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		step = -1;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
