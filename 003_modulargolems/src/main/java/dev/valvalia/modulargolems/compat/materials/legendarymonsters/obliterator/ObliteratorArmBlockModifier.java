/*
 * Gives the golem a chance to cancel an incoming attack outright. On a block it plays the block
 * sound and teleports the golem behind with offset -4. The check runs only server side, when the
 * earthquake helper is not busy, in obliterator phase three, when the attack comes from an entity,
 * and off cooldown. The time of the last block is kept in the golem's persistent data under KEY.
 * getRemainingCooldown reads that same entry, so the block and the cooldown display stay in step.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.content.modifier.special.ICooldownSkill;

import java.util.List;

import net.miauczel.legendary_monsters.sound.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class ObliteratorArmBlockModifier extends GolemModifier implements ICooldownSkill {

	public static final int COOLDOWN = 200;
	public static final float PHASE_THREE = 0.30f;
	public static final float BLOCK_CHANCE = 0.35f;

	private static final String KEY = "ObliteratorArmBlock";

	public ObliteratorArmBlockModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onAttacked(AbstractGolemEntity<?, ?> entity, LivingAttackEvent event, int level) {
		if (entity.m_9236_().m_5776_()) {
			return;
		}
		if (EarthquakeHelper.isBusy(entity)) {
			return;
		}
		if (!LMArmorHelper.obliteratorPhaseThree(entity)) {
			return;
		}
		// Attacks whose source's m_7639_ is null are never blocked.
		if (event.getSource().m_7639_() == null) {
			return;
		}
		long time = entity.m_9236_().m_46467_();
		long last = entity.getPersistentData().m_128454_(KEY);
		// Still on cooldown only when the last block is within the previous 200 ticks. For
		// example, last=1000 blocks again at time 1200 but not at 1150. A stored time later than
		// now does not count as cooldown.
		if (last > time - COOLDOWN && last <= time) {
			return;
		}
		// A roll above BLOCK_CHANCE lets the hit through; cooldown is not spent on a failed roll.
		if (entity.m_217043_().m_188501_() > BLOCK_CHANCE) {
			return;
		}
		event.setCanceled(true);
		// The time is stamped only on a successful block, so the cooldown runs from that moment.
		entity.getPersistentData().m_128356_(KEY, time);
		entity.m_5496_(ModSounds.BLOCK.get(), 1f, 0.9f);
		LMProxy.obliteratorTeleportBehind(entity, -4);
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		long time = golem.m_9236_().m_46467_();
		long last = golem.getPersistentData().m_128454_(KEY);
		// For example, last=1000 at time 1050 gives 150 remaining ticks; the result is clamped at
		// 0 once the cooldown has passed.
		return (int) Math.max(0, last + COOLDOWN - time);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(
				Component.m_237110_(this.getDescriptionId() + ".desc", LMArmorHelper.pct(BLOCK_CHANCE)).m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseThreeGate().m_130940_(ChatFormatting.GREEN)
		);
	}
}
