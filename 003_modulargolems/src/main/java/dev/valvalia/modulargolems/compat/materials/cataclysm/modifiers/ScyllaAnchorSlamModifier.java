/*
 * Plugs the slam into the shared earthquake code instead of a goal of its own. It raises the
 * EARTH_QUAKE flag and answers EarthquakeHelper.Modifier's questions: the cooldown, the squared
 * reach, and what the landing does, which is a GolemCataProxy call with the slam range. onHurt
 * reads the same helper's leap state to cut damage while the golem is in the air.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Scylla anchor slam: the golem leaps at its target and slams its anchor down, hitting all within
 * {@link #SLAM_RANGE} blocks; the Storm shinguard widens the slam. While leaping the golem takes
 * 80% less damage.
 */
public class ScyllaAnchorSlamModifier extends GolemModifier implements EarthquakeHelper.Modifier {

	public static final int COOLDOWN = 200, MAX_RANGE = 20;
	public static final double SLAM_RANGE = 4;

	public ScyllaAnchorSlamModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	/** The slam's reach, widened by the Storm shinguard. */
	public static double slamRange(AbstractGolemEntity<?, ?> golem) {
		// With the Storm leggings and an anchorSlamRangeBonus of 0.5, the reach is 4 × 1.5 = 6
		// blocks. Without the leggings it stays 4, whatever the config says.
		return SLAM_RANGE * (CataArmorHelper.stormLegs(golem) ? 1 + MGConfig.COMMON.anchorSlamRangeBonus.get() : 1);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
		addFlag.accept(GolemFlags.EARTH_QUAKE);
	}

	@Override
	public void onHurt(AbstractGolemEntity<?, ?> entity, LivingHurtEvent event, int level) {
		// Only damage taken while EarthquakeHelper reports a leap is scaled, by 0.2, so a 10-point
		// hit lands as 2.
		if (EarthquakeHelper.isLeaping(entity)) event.setAmount(event.getAmount() * 0.2f);
	}

	@Override
	public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
		// This is a squared distance, 20 × 20 = 400, and it is the same for every level and
		// target.
		return MAX_RANGE * MAX_RANGE;
	}

	@Override
	public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int lv) {
		GolemCataProxy.scyllaAnchorSlam(golem, slamRange(golem));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The tooltip shows the plain SLAM_RANGE, so the bonus from the Storm leggings does not
		// appear in it.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				EarthquakeHelper.leapReduction(), CataArmorHelper.number(SLAM_RANGE)).m_130940_(ChatFormatting.GREEN));
	}

}
