/*
 * Gives a golem an earthquake leap with flat bonuses to attack, armor and toughness stats, and
 * turns on the EARTH_QUAKE flag. EarthquakeHelper drives the leap and calls back here for the
 * cooldown, trigger range and impact. On impact it plays effects and damages every valid target in
 * a box around the golem, with a boost for each monstrosity armor piece worn. While the golem is
 * leaping, its hurt damage is cut to a fifth.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.AttributeGolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.GolemUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class NetheriteMonstrosityEarthquakeModifier extends AttributeGolemModifier implements EarthquakeHelper.Modifier {

	public static final int COOLDOWN = 160;
	public static final int MAX_RANGE = 8;

	public NetheriteMonstrosityEarthquakeModifier() {
		// Each of the STAT_ATTACK, STAT_ARMOR and STAT_TOUGH entries supplies a fixed 5.0.
		super(1,
				new AttrEntry(GolemTypes.STAT_ATTACK, () -> 5.0),
				new AttrEntry(GolemTypes.STAT_ARMOR, () -> 5.0),
				new AttrEntry(GolemTypes.STAT_TOUGH, () -> 5.0)
		);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> cons) {
		cons.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		if (EarthquakeHelper.isLeaping(entity)) event.setAmount(event.getAmount() * 0.2f);
	}

	@Override
	public void handleEvent(AbstractGolemEntity<?, ?> golem, int value, byte event) {
		// Only the byte 83 produces particles. Any other event byte is ignored.
		if (event == 83) EarthquakeHelper.makeParticles(golem, 0, 0);
	}

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// Returned squared as 64, so it must be compared against a squared distance, not a plain
		// one.
		return MAX_RANGE * MAX_RANGE;
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int level) {
		GolemCataProxy.monstrosityEarthquakeFX(golem);
		// The box grows by MAX_RANGE - 1 = 7 on each side, one block short of the trigger range.
		for (var entity : golem.m_9236_().m_45976_(LivingEntity.class, golem.m_20191_().m_82400_(MAX_RANGE - 1))) {
			if (GolemTargetUtil.canTarget(golem, entity)) {
				// The base damage combines the golem's Attributes.f_22281_ value with
				// monstrosityEarthquakeDamage() times the entity's m_21233_(), so it differs for
				// each target.
				float damage = GolemUtils.adjustedDamage((float) golem.m_21133_(Attributes.f_22281_),
						GolemCataProxy.monstrosityEarthquakeDamage() * entity.m_21233_());
				// Counts the monstrosity helmet and legs, giving a value from 0 to 2.
				float factor = 0;
				if (CataArmorHelper.monstrosityHelmet(golem))
					factor++;
				if (CataArmorHelper.monstrosityLegs(golem))
					factor++;
				var src = golem.m_269291_().m_269333_(golem);
				// The damage multiplier is 1 + bonus × factor, so with a config bonus of 0.25 and
				// both pieces worn, the damage is multiplied by 1.5.
				boolean hit = entity.m_6469_(src, damage * (1 + MGConfig.COMMON.earthquakeArmorBonus.get().floatValue() * factor));
				// A failed hit goes to the shield-break path instead of the launch. A successful
				// hit launches the target with strength 2.
				if (!hit) GolemCombatHelper.breakShield(golem, entity, src);
				if (hit) EarthquakeHelper.launch(golem, entity, 2);
			}
		}
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				EarthquakeHelper.leapReduction()
		).m_130940_(ChatFormatting.GREEN));
	}

}
