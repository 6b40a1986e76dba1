/*
 * Maps each translated line to its full translation key and builds chat components from it,
 * passing format arguments through.
 */
package dev.valvalia.modulargolems.init.data;

import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Translated lines; their English text is in assets/modulargolems/lang/en_us.json.
 */
public enum MGLangData {
	FORM_APPEARANCE_TITLE("form_appearance.title"),
	FORM_APPEARANCE_DESC("form_appearance.desc"),
	FORM_APPEARANCE_CURRENT("form_appearance.current"),
	RIDE_CHARGE_READY("ride.charge_ready"),
	RIDE_CHARGE_CD("ride.charge_cd"),
	RIDE_JUMP_READY("ride.jump_ready"),
	RIDE_JUMP_CD("ride.jump_cd"),
	SKILL_DAMAGE_BOOST("skill.damage_boost"),
	SKILL_IGNORE_HEALTH("skill.ignore_health"),
	SKILL_CD_REDUCTION("skill.cd_reduction"),
	SKILL_HEALTH_GATE("skill.health_gate"),
	SKILL_HEALTH_GATE_ABOVE("skill.health_gate_above"),
	ANCIENT_SANDSTORM_BOOST("armor.ancient_sandstorm_boost"),
	ANCIENT_SHOCKWAVE_BOOST("armor.ancient_shockwave_boost"),
	SCYLLA_BYPASS_INVULNERABLE("armor.scylla_bypass_invulnerable"),
	SCYLLA_SERPENT("armor.scylla_serpent"),
	SCYLLA_SPARK_BOOST("armor.scylla_spark_boost"),
	SCYLLA_SLAM_RANGE("armor.scylla_slam_range"),
	LM_CLOUD_CHEST("armor.lm_cloud_chest"),
	LM_OBL_HEAD("armor.lm_obliterator_head"),
	LM_PAL_HEAD("armor.lm_paladin_head");

	private final String key;

	/**
	 * Adds the mod id prefix once, at construction, so RIDE_CHARGE_CD holds
	 * modulargolems.ride.charge_cd, and the lang file must use that full key.
	 */
	MGLangData(String key) {
		this.key = ModularGolems.MODID + "." + key;
	}

	/**
	 * Builds a new component on every call from the stored key, with args handed over in order for
	 * the line's placeholders.
	 */
	public MutableComponent get(Object... args) {
		return Component.m_237110_(key, args);
	}

}
