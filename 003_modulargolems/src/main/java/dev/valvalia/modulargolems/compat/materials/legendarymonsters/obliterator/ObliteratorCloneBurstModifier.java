/*
 * A charge modifier for the clone burst. It registers the burst goal at priority 1, ahead of the
 * priority-5 ranged goals in this package, and gives a fixed cooldown of 220. performCharge spawns
 * a clone burst at a chosen target when the shared charge helper calls it. onDamaged scales damage
 * taken while the goal's charging flag is set. The tooltip shows the charge reduction and the
 * phase-two gate.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class ObliteratorCloneBurstModifier extends GolemModifier implements ChargeHelper.Modifier {

	public static final int COOLDOWN = 220;
	public static final int MAX_RANGE = 8;
	public static final int MIN_RANGE = 0;

	public ObliteratorCloneBurstModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new ObliteratorCloneBurstAttackGoal(entity, lv, this));
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		// Spawning happens only on the server.
		if (golem.m_9236_().m_5776_()) return;
		// The controller's target is preferred. A missing target, one that fails m_6084_, or one
		// that predicateTarget rejects falls back to the golem's own target.
		var target = golem.getGolemController() != null ? golem.getGolemController().m_5448_() : golem.m_5448_();
		if (target == null || !target.m_6084_() || !golem.predicateTarget(target)) {
			target = golem.m_5448_();
		}
		// The fallback target still has to pass m_6084_, otherwise nothing spawns.
		if (target == null || !target.m_6084_()) return;
		LMProxy.spawnCloneBurst(golem, target, ins.lv());
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		// Damage taken is scaled by CHARGE_DAMAGE_MULT only while the burst goal's KEY_ACTIVE flag
		// is set.
		if (ObliteratorCloneBurstAttackGoal.isCharging(entity))
			event.setAmount(event.getAmount() * ChargeHelper.CHARGE_DAMAGE_MULT);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The description is filled with the charge reduction value and is followed by the
		// phase-two gate line.
		return List.of(
				Component.m_237110_(this.getDescriptionId() + ".desc",
						ChargeHelper.chargeReduction()).m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN)
		);
	}
}
