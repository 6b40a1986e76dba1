package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ICooldownSkill;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * Counter-attack skill. When the golem is hit {@link #REQUIRED_HITS} times by entity-caused damage, with no gap
 * longer than {@link #WINDOW_TICKS} ticks between hits, it arms the counter sequence (goal
 * {@link IgnisCounterAttackGoal}): a stunning roar, an optional backstep, then fire-wave cones fired one every
 * 2 ticks outward from the caster's position. Each trigger starts a {@link #COOLDOWN_TICKS} tick cooldown.
 */
public class IgnisCounterModifier extends GolemModifier implements ICooldownSkill {

	/**
	 * Steps 5 to 19 are the wave window. Only the even offsets fire, which gives 8 waves at ranges
	 * 2 to 16.
	 */
	public static final int WAVE_START = 5, WAVE_END = 19; // range = WAVE_BASE + (step - WAVE_START)
	public static final int WAVE_BASE = 2, ROAR_RADIUS = 12, ROAR_STUN_TICKS = 60;

	private static final int WINDOW_TICKS = 200; // 10s
	private static final int REQUIRED_HITS = 5;
	/**
	 * Hits closer together than this are ignored entirely. They neither count nor refresh the
	 * last-hit time.
	 */
	private static final int HIT_DEBOUNCE = 5; // hits closer than 0.25s apart count once
	private static final int COOLDOWN_TICKS = 200; // 10s

	/**
	 * All counter state lives in the entity's persistent data, keyed by these names.
	 */
	private static final String KEY_COUNT = "IgnisCounterHit";
	private static final String KEY_LAST = "IgnisCounterLast";
	private static final String KEY_CD = "IgnisCounterCd";
	private static final String KEY_READY = "IgnisCounterReady";

	public IgnisCounterModifier(StatFilterType stat, int maxLevel) {
		super(stat, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new IgnisCounterAttackGoal(entity).withName(getDescriptionId()));
	}

	@Override
	public void onAttacked(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		if (entity.m_9236_().m_5776_()) return;
		DamageSource src = event.getSource();
		if (src.m_7639_() == null) return; // only hits with a causing entity count
		// Damage carrying this tag is ignored.
		if (src.m_269533_(DamageTypeTags.f_268738_)) return;
		CompoundTag data = entity.getPersistentData();
		long time = entity.m_9236_().m_46467_();
		// A missing key reads as 0, so there is no cooldown at first. Hits during the cooldown are
		// not counted at all.
		if (time < data.m_128454_(KEY_CD)) return;
		long last = data.m_128454_(KEY_LAST);
		// The last > 0 guard lets the very first hit through, because a missing time reads as 0.
		if (last > 0 && time - last < HIT_DEBOUNCE) return;
		// A gap longer than WINDOW_TICKS discards the old count, so this hit becomes hit 1 of a
		// new chain.
		int count = last > 0 && time - last > WINDOW_TICKS ? 0 : data.m_128451_(KEY_COUNT);
		count++;
		// Stored before the threshold check, so the triggering hit also sets the time used for
		// debounce and window checks.
		data.m_128356_(KEY_LAST, time);
		if (count < REQUIRED_HITS) {
			data.m_128405_(KEY_COUNT, count);
			return;
		}
		// On the fifth counted hit the count resets, a 200-tick cooldown starts, and the flag is
		// armed. IgnisCounterAttackGoal consumes that flag.
		data.m_128405_(KEY_COUNT, 0);
		data.m_128356_(KEY_CD, time + COOLDOWN_TICKS);
		data.m_128379_(KEY_READY, true);
	}

	static boolean isReady(AbstractGolemEntity<?, ?> golem) {
		return golem.getPersistentData().m_128471_(KEY_READY);
	}

	static void clearReady(AbstractGolemEntity<?, ?> golem) {
		golem.getPersistentData().m_128379_(KEY_READY, false);
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		long until = golem.getPersistentData().m_128454_(KEY_CD);
		// Clamped so an expired cooldown reads as 0 rather than negative.
		return (int) Math.max(0, until - golem.m_9236_().m_46467_());
	}

	@Override
	public String getCooldownNameKey() {
		return getDescriptionId();
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The 10 is WINDOW_TICKS and COOLDOWN_TICKS in seconds (200 / 20). Change it together with
		// them.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				CataArmorHelper.number(10), CataArmorHelper.number(REQUIRED_HITS)
		).m_130940_(ChatFormatting.GREEN));
	}

}
