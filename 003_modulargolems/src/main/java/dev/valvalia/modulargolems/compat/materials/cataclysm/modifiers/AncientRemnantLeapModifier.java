/*
 * A leap-and-slam modifier plugged into EarthquakeHelper. It registers the EARTH_QUAKE flag and
 * cuts damage taken to 20% while leaping. With ancient legs, it also raises earthquake-source
 * damage dealt by 50%. performEarthQuake banks charge-cooldown reduction, hits and launches
 * targets in a box around the golem, and then spawns 22 to 29 quakes in an even ring. With ancient
 * legs the ring uses quakes aimed at the nearest targets; otherwise it spawns plain quakes by
 * turning the golem to each angle.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AncientRemnantLeapModifier extends GolemModifier implements EarthquakeHelper.Modifier {

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		return CataArmorHelper.ancientFastSkill(golem) ? 100 : COOLDOWN;
	}

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 25;

	public AncientRemnantLeapModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
		addFlag.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		if (EarthquakeHelper.isLeaping(entity)) {
			event.setAmount(event.getAmount() * 0.2f);
		}
	}

	@Override
	public void onHurtTarget(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		if (!CataArmorHelper.ancientLegs(entity)) return;
		if (!GolemCataProxy.isEarthQuake(event.getSource())) return;
		event.setAmount(event.getAmount() * 1.5f);
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// Squared range, 25*25 = 625, fixed regardless of golem or level.
		return MAX_RANGE * MAX_RANGE;
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int lv) {
		AncientRemnantChargeModifier.addChargeReduction(golem);
		var level = golem.m_9236_();
		GolemCataProxy.remnantTailSlamSound(golem);
		GolemCataProxy.screenShake(golem, 30);
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		float mult = CataArmorHelper.ancientLegsDamageMult(golem);
		AABB aabb = golem.m_20191_().m_82377_(5, 3, 5);
		for (LivingEntity e : level.m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Attack plus 5% of max health, capped at attack, then times the legs multiplier. With
			// attack 10 and multiplier 1, a 100-health target takes 15.
			float dmg = (atk + Math.min(atk, e.m_21233_() * 0.05f)) * mult;
			GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg);
			EarthquakeHelper.launch(golem, e, 0.6f);
		}
		// The random bound of 8 yields 0 to 7, so the ring has 22 to 29 quakes.
		int count = 22 + golem.m_217043_().m_188503_(8);
		if (CataArmorHelper.ancientLegs(golem)) {
			List<LivingEntity> targets = collectShockwaveTargets(golem);
			int n = targets.size();
			for (int i = 0; i < count; i++) {
				// Angles start 90 degrees off the golem's yaw and are evenly spaced; 24 quakes
				// gives 15-degree steps.
				float angle = golem.m_146908_() + 90 + i * 360f / count;
				Vec3 dir = new Vec3(Math.cos(Math.toRadians(angle)), 0, Math.sin(Math.toRadians(angle)));
				// Targets are assigned nearest first, one per quake; quakes beyond the target
				// count get null.
				LivingEntity target = i < n ? targets.get(i) : null;
				GolemCataProxy.spawnEarthQuakeTracking(golem, dir, target);
			}
			return;
		}
		float yaw = golem.m_146908_();
		float pitch = golem.m_146909_();
		for (int i = 0; i < count; i++) {
			float angle = yaw + 90 + i * 360f / count;
			// Plain quakes take their heading from the golem's rotation, so it is turned to each
			// angle with pitch 0, then restored below.
			golem.m_146922_(angle);
			golem.m_146926_(0);
			GolemCataProxy.spawnEarthQuake(golem);
		}
		golem.m_146922_(yaw);
		golem.m_146926_(pitch);
		// Body and head yaw are also reset so the golem does not visibly keep the last ring angle.
		golem.f_20883_ = yaw;
		golem.f_20885_ = yaw;
	}

	/**
	 * Gathers targetable entities within 32 blocks of the bounding box, sorted by squared
	 * distance, nearest first. If none are found, it falls back to the golem's current target, but
	 * only when that target is alive and not removed.
	 */
	private static List<LivingEntity> collectShockwaveTargets(AbstractGolemEntity<?, ?> golem) {
		List<LivingEntity> list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class),
				golem.m_20191_().m_82400_(32), e -> GolemTargetUtil.canTarget(golem, e));
		list.sort(Comparator.comparingDouble(golem::m_20280_));
		if (list.isEmpty()) {
			LivingEntity main = golem.m_5448_();
			if (main != null && main.m_6084_() && !main.m_213877_())
				list.add(main);
		}
		return list;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				EarthquakeHelper.leapReduction(),
				CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)
		).m_130940_(ChatFormatting.GREEN));
	}
}
