/*
 * Gives a golem a timed parry followed by a wave attack, keeping all state in the golem's
 * persistent data under four keys. A hit whose m_7639_ is non-null and which lacks the excluded
 * damage tag opens a BLOCK_DURATION-tick window and is cancelled, as are later such hits inside
 * that window. onAiStep closes the window, starts PARRY_COOLDOWN and sets the ready flag that
 * ScyllaWaveAttackGoal waits for. For example, a first hit at tick 1000 blocks until 1040, and no
 * further parry happens until 1200 while the goal fires its waves.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class ScyllaWaveModifier extends GolemModifier implements ICooldownSkill {

	public static final int BLOCK_DURATION = 40;
	public static final int PARRY_COOLDOWN = 160;
	/**
	 * Minimum ticks between parry sounds and particles, so rapid hits in one window do not each
	 * replay them; a hit 5 ticks after the last effect is still cancelled but silent.
	 */
	private static final int PARRY_FX_COOLDOWN = 10;

	private static final String KEY_BLOCK_UNTIL = "ScyllaBlockUntil";
	private static final String KEY_COOLDOWN = "ScyllaParryCd";
	private static final String KEY_READY = "ScyllaWaveReady";
	private static final String KEY_FX_LAST = "ScyllaParryFx";

	public ScyllaWaveModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int level, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new ScyllaWaveAttackGoal(entity).withName(getDescriptionId()));
	}

	@Override
	public void onAttacked(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		if (entity.m_9236_().m_5776_()) return;
		DamageSource source = event.getSource();
		if (source.m_7639_() == null) return;
		if (source.m_269533_(DamageTypeTags.f_268738_)) return;
		CompoundTag data = entity.getPersistentData();
		long time = entity.m_9236_().m_46467_();
		// During the cooldown the method returns before cancelling, so hits are left to land
		// normally.
		if (time < data.m_128454_(KEY_COOLDOWN)) return;
		// parry window opens on the first blocked hit and ends in onAiStep
		if (data.m_128454_(KEY_BLOCK_UNTIL) <= time) {
			data.m_128356_(KEY_BLOCK_UNTIL, time + BLOCK_DURATION);
		}
		event.setCanceled(true);
		if (time - data.m_128454_(KEY_FX_LAST) < PARRY_FX_COOLDOWN) return;
		data.m_128356_(KEY_FX_LAST, time);
		entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				SoundEvents.f_12600_, SoundSource.HOSTILE, 1, 0.8f);
		GolemCataProxy.scyllaParryParticle(entity);
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		CompoundTag data = golem.getPersistentData();
		long until = data.m_128454_(KEY_BLOCK_UNTIL);
		// A value of zero or less means no window is open, so nothing happens until onAttacked
		// opens one.
		if (until <= 0) return;
		long time = golem.m_9236_().m_46467_();
		if (time < until) return;
		// Resetting to 0 stops this branch from re-arming the cooldown and ready flag on every
		// later tick, since time would otherwise stay past the old end.
		data.m_128356_(KEY_BLOCK_UNTIL, 0);
		data.m_128356_(KEY_COOLDOWN, time + PARRY_COOLDOWN);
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
		long until = golem.getPersistentData().m_128454_(KEY_COOLDOWN);
		// Remaining ticks of cooldown, clamped to 0 once the stored end tick has passed.
		return (int) Math.max(0, until - golem.m_9236_().m_46467_());
	}

	@Override
	public String getCooldownNameKey() {
		return getDescriptionId();
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				CataArmorHelper.number(2)).m_130940_(ChatFormatting.GREEN));
	}
}
