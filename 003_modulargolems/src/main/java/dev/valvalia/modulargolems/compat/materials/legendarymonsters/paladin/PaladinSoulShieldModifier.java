/*
 * Gives the golem a parry. The first eligible hit opens a 40-tick window in which every eligible
 * attack is cancelled. When onAiStep sees the window expire, it starts a 160-tick cooldown and
 * sets the ready flag that PaladinSoulShieldAttackGoal consumes. All state lives in the golem's
 * persistent NBT under the four keys. For example, a hit at tick 1000 sets the window to end at
 * 1040. Hits before then are cancelled, and once onAiStep closes the window at 1040, blocking is
 * off until 1200.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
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

public class PaladinSoulShieldModifier extends GolemModifier implements ICooldownSkill {

	public static final int BLOCK_DURATION = 40;
	public static final int PARRY_COOLDOWN = 160;

	/**
	 * Minimum gap in ticks between two block effects, so rapid hits do not spam them.
	 */
	private static final int PARRY_FX_COOLDOWN = 10;
	private static final String KEY_BLOCK_UNTIL = "PaladinShieldBlockUntil";
	private static final String KEY_COOLDOWN = "PaladinShieldParryCd";
	private static final String KEY_READY = "PaladinShieldReady";
	private static final String KEY_FX_LAST = "PaladinShieldFx";

	public PaladinSoulShieldModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Registers the counterattack goal at priority 1.
		addGoal.accept(1, new PaladinSoulShieldAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	@SuppressWarnings("removal")
	public void onAttacked(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		if (entity.m_9236_().m_5776_())
			return;
		DamageSource src = event.getSource();
		// Damage with no attributing entity is never blocked.
		if (src.m_7639_() == null)
			return;
		// Sources carrying this tag pass straight through the shield.
		if (src.m_269533_(DamageTypeTags.f_268738_))
			return;
		CompoundTag data = entity.getPersistentData();
		long time = entity.m_9236_().m_46467_();
		// The cooldown key reads 0 while unset, so blocking is allowed until the first window
		// closes.
		if (time < data.m_128454_(KEY_COOLDOWN))
			return;
		// start a block window unless one is already running
		if (data.m_128454_(KEY_BLOCK_UNTIL) <= time)
			data.m_128356_(KEY_BLOCK_UNTIL, time + BLOCK_DURATION);
		// The hit is cancelled even when the effect below is throttled.
		event.setCanceled(true);
		// Example: with the last effect at 1000, a hit at 1005 gets no effect and a hit at 1010
		// plays one.
		if (time - data.m_128454_(KEY_FX_LAST) < PARRY_FX_COOLDOWN)
			return;
		data.m_128356_(KEY_FX_LAST, time);
		LMProxy.paladinBlockFx(entity);
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_())
			return;
		PaladinSoulDaggerModifier.retargetDaggers(golem);
		CompoundTag data = golem.getPersistentData();
		long until = data.m_128454_(KEY_BLOCK_UNTIL);
		// The value 0 means no window is open, whether the key was cleared or never written.
		if (until <= 0)
			return;
		long time = golem.m_9236_().m_46467_();
		if (time < until)
			return;
		// Closing the window, starting the cooldown and raising the ready flag happen together on
		// the first step at or after the deadline.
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
		// Clamped to 0 so an expired or unset cooldown never shows as negative.
		return (int) Math.max(0, golem.getPersistentData().m_128454_(KEY_COOLDOWN) - golem.m_9236_().m_46467_());
	}

	@Override
	public String getCooldownNameKey() {
		return getDescriptionId();
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				Component.m_237113_("2").m_130940_(ChatFormatting.AQUA),
				Component.m_237113_("6").m_130940_(ChatFormatting.AQUA)
		).m_130940_(ChatFormatting.GREEN));
	}

}
