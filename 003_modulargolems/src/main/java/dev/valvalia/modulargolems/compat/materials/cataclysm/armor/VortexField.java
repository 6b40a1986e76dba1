package dev.valvalia.modulargolems.compat.materials.cataclysm.armor;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Vortex fields left by a golem wearing Guardian leggings. Fields are stored
 * in the golem's persistent data as "x,y,z,endTick" entries separated by ';'.
 * While active, each field pulls enemies inside its box toward its center and
 * downward, and damages them every {@link #DAMAGE_INTERVAL} ticks.
 */
public class VortexField {
	private static final String KEY = "GuardianVortexField";
	private static final int MAX_FIELDS = 4;

	public static final int LIFETIME = 150;
	public static final double BONUS = 0.6;
	public static final double RADIUS = 4.800000000000001;
	public static final double HEIGHT = 15;
	public static final double PULL = 0.12;
	public static final double PULL_DOWN = -0.6;
	public static final int DAMAGE_INTERVAL = 20;

	/**
	 * Records a new field at world position {@code pos} if the golem wears
	 * Guardian leggings. Keeps at most {@link #MAX_FIELDS}; oldest is dropped first.
	 */
	public static void add(AbstractGolemEntity<?, ?> golem, Vec3 pos) {
		if (golem.m_9236_().m_5776_())
			return;
		if (!CataArmorHelper.guardianLegs(golem))
			return;
		var data = golem.getPersistentData();
		// Malformed stored entries are discarded before the new one is appended.
		var list = read(data.m_128461_(KEY));
		// Expires LIFETIME (150) ticks after the current level time; tick() compares against the
		// same clock.
		long end = golem.m_9236_().m_46467_() + LIFETIME;
		// A double's string form never contains ',' or ';', so the separators stay unambiguous.
		list.add(pos.f_82479_ + "," + pos.f_82480_ + "," + pos.f_82481_ + "," + end);
		// New entries go last, so trimming index 0 drops the oldest; a fifth field evicts the
		// first.
		while (list.size() > MAX_FIELDS) {
			list.remove(0);
		}
		data.m_128359_(KEY, String.join(";", list));
	}

	/**
	 * Applies every active field on this golem to enemies within range.
	 * Expired or malformed fields are dropped.
	 */
	public static void tick(AbstractGolemEntity<?, ?> golem) {
		if (golem.m_9236_().m_5776_())
			return;
		var data = golem.getPersistentData();
		var raw = data.m_128461_(KEY);
		if (raw.isEmpty())
			return;
		long now = golem.m_9236_().m_46467_();
		var keep = new ArrayList<String>();
		for (var s : raw.split(";")) {
			var p = parse(s);
			// Drops malformed entries and those whose end tick is reached; a field ending at 150
			// is gone on tick 150.
			if (p == null || now >= (long) p[3])
				continue;
			pull(golem, p, now);
			// The original text is kept, so coordinates round-trip unchanged.
			keep.add(s);
		}
		if (keep.isEmpty()) {
			data.m_128473_(KEY);
		} else {
			data.m_128359_(KEY, String.join(";", keep));
		}
	}

	private static void pull(AbstractGolemEntity<?, ?> golem, double[] p, long now) {
		var center = new Vec3(p[0], p[1], p[2]);
		// Spans RADIUS each way horizontally but only HEIGHT upward from the center, never below
		// it.
		var box = new AABB(center.f_82479_ - RADIUS, center.f_82480_, center.f_82481_ - RADIUS,
				center.f_82479_ + RADIUS, center.f_82480_ + HEIGHT, center.f_82481_ + RADIUS);
		// Damage follows the level clock, so all fields hit on the same ticks rather than on
		// per-field intervals.
		boolean hurt = now % DAMAGE_INTERVAL == 0;
		float dmg = 0f;
		if (hurt) {
			double atk = golem.m_21133_(Attributes.f_22281_);
			// E.g. attack 10 with a bonus of 0.6 deals 3.
			dmg = (float) (atk * MGConfig.COMMON.gravityChargeArmorBonus.get() * 0.5);
		}
		for (var e : golem.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (!GolemTargetUtil.canTarget(golem, e))
				continue;
			var diff = e.m_20182_().m_82546_(center);
			double len = diff.m_82553_();
			// Too close to the center to normalize, so only the downward pull applies.
			if (len < 1e-4) {
				e.m_5997_(0, PULL_DOWN, 0);
			} else {
				Vec3 dir = diff.m_82541_().m_82490_(PULL);
				// diff points away from the center; negating it pulls toward it.
				e.m_5997_(-dir.f_82479_, PULL_DOWN, -dir.f_82481_);
			}
			// A zero or negative bonus disables damage.
			if (hurt && dmg > 0)
				e.m_6469_(golem.m_269291_().m_269333_(golem), dmg);
		}
	}

	private static List<String> read(String raw) {
		var list = new ArrayList<String>();
		if (raw.isEmpty())
			return list;
		for (var s : raw.split(";")) {
			if (parse(s) != null)
				list.add(s);
		}
		return list;
	}

	/**
	 * @return [x, y, z, end] or null if malformed
	 */
	private static double[] parse(String s) {
		// Needs exactly four parts, e.g. "1.5,64.0,-3.0,12150".
		var parts = s.split(",");
		if (parts.length != 4)
			return null;
		try {
			// The end tick is held as a double, exact only below 2^53.
			return new double[]{
					Double.parseDouble(parts[0]),
					Double.parseDouble(parts[1]),
					Double.parseDouble(parts[2]),
					Long.parseLong(parts[3])
			};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private VortexField() {
	}
}
