/*
 * A golem modifier that adds a death-beam attack goal and keeps a per-golem count of beam
 * reduction ticks in the golem's persistent NBT. Missile and howitzer volleys add to the count
 * through addBeamReduction, and takeBeamReduction hands back the whole count and clears it. When
 * this golem hits with laser damage and the harbinger helmet check passes, the target's
 * invulnerability timer is cleared. getDetail builds the two green tooltip lines.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGLangData;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class HarbingerDeathBeamModifier extends GolemModifier {

	public static final int COOLDOWN = 400;
	public static final int MAX_RANGE = 35, MIN_RANGE = 0;

	/**
	 * Each call to addBeamReduction adds this many ticks, so one howitzer volley plus one homing
	 * volley leaves 160 stored.
	 */
	public static final int BEAM_REDUCTION_TICKS = 80;
	private static final String KEY_REDUCTION = "HarbingerBeamReduction";

	/**
	 * A missing key reads as 0, so the first call stores 80 and later calls keep adding to it.
	 */
	public static void addBeamReduction(AbstractGolemEntity<?, ?> golem) {
		CompoundTag data = golem.getPersistentData();
		data.m_128405_(KEY_REDUCTION, data.m_128451_(KEY_REDUCTION) + BEAM_REDUCTION_TICKS);
	}

	/**
	 * Returns the stored total and zeroes it, so each reduction is spent once. The write is
	 * skipped when nothing is stored, which leaves the tag as it was.
	 */
	public static int takeBeamReduction(AbstractGolemEntity<?, ?> golem) {
		CompoundTag data = golem.getPersistentData();
		int val = data.m_128451_(KEY_REDUCTION);
		if (val != 0) data.m_128405_(KEY_REDUCTION, 0);
		return val;
	}

	public HarbingerDeathBeamModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Priority 5 places the beam behind goals registered with lower numbers, such as the
		// priority 1 howitzer and missile goals.
		addGoal.accept(5, new HarbingerDeathBeamAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		// Only laser damage qualifies, and only when the harbinger helmet check passes; any other
		// hit keeps its normal invulnerability frames.
		if (!GolemCataProxy.isLaser(event.getSource())) return;
		if (!CataArmorHelper.harbingerHelmet(entity)) return;
		event.getEntity().f_19802_ = 0;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The first line shows the half-health percentage. The second lists three skills with the
		// number 4 from CataArmorHelper.number.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH))
		.m_130940_(ChatFormatting.GREEN),
			MGLangData.SKILL_CD_REDUCTION.get(CataArmorHelper.skillList(
				CataCompatRegistry.HARBINGER_MISSILE.get(),
				CataCompatRegistry.HARBINGER_HOWITZER.get(),
				CataCompatRegistry.HARBINGER_CHARGE.get()
			), CataArmorHelper.number(4)).m_130940_(ChatFormatting.GREEN)
		);
	}

}
