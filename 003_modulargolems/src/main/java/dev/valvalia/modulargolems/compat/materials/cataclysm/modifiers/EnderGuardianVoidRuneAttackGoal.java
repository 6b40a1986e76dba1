package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.cataclysm_mux.MWCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.VortexField;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.content.modifier.special.TeleportBackstepHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * Ender Guardian void rune — each volley casts a fang ring around the golem, a vortex on the
 * target and 3 rows of fangs. With the Guardian's chestplate worn, or at or below half health,
 * two extra volleys follow.
 * The modifier lv shortens the attack interval.
 */
public class EnderGuardianVoidRuneAttackGoal extends BaseRangedAttackGoal {

	/**
	 * Target of the first volley. Extra volleys reuse it while it is alive and present, else they
	 * fall back to the golem's current target.
	 */
	private LivingEntity volleyTarget;
	private int volleysLeft;
	private int volleyTimer;

	private static final int VOLLEY_GAP = 6;

	public EnderGuardianVoidRuneAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(EnderGuardianVoidRuneModifier.cooldownFor(lv), EnderGuardianVoidRuneModifier.MIN_RANGE,
				EnderGuardianVoidRuneModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		// Clears leftover extras so a new run never fires volleys queued by an earlier one.
		volleyTarget = null;
		volleysLeft = 0;
		volleyTimer = 0;
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		// Stopping drops any pending extras; they are not resumed on the next run.
		volleyTarget = null;
		volleysLeft = 0;
		volleyTimer = 0;
	}

	@Override
	public boolean m_8045_() {
		// keep running through auto-fired extra volleys even once a single shot lands
		return volleysLeft > 0 || super.m_8045_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// true single shot: exactly one ring on the targeted entity; extras only in the final form
		castVolley(target);
		volleyTarget = target;
		// Extra volleys are queued only with guardianTripleRune, giving 1 + TRIPLE_EXTRA = 3
		// volleys in total.
		volleysLeft = CataArmorHelper.guardianTripleRune(golem) ? EnderGuardianVoidRuneModifier.TRIPLE_EXTRA : 0;
		// The first extra fires VOLLEY_GAP ticks (6) after this shot.
		volleyTimer = VOLLEY_GAP;
		return true;
	}

	@Override
	public void m_8037_() {
		// only extra (3-rune) volleys tick here; the single shot happened in performAttack
		if (volleysLeft > 0 && --volleyTimer <= 0) {
			LivingEntity t = volleyTarget;
			if (t == null || !t.m_6084_() || t.m_213877_())
				t = golem.m_5448_();
			// With no usable target the volley is skipped, but it still counts against
			// volleysLeft.
			if (t != null && t.m_6084_() && !t.m_213877_())
				castVolley(t);
			volleysLeft--;
			volleyTimer = VOLLEY_GAP;
		}
		super.m_8037_();
	}

	private void castVolley(LivingEntity main) {
		GolemCataProxy.guardianStompFangsRing(golem);
		if (main != null && main.m_6084_()) {
			MWCataProxy.spawnVortex(golem, main.m_20182_());
			VortexField.add(golem, main.m_20182_());
		}
		castRows(golem, main, EnderGuardianVoidRuneModifier.ROWS);
	}

	private static void castRows(AbstractGolemEntity<?, ?> golem, LivingEntity main, int rows) {
		List<LivingEntity> targets = collectTargets(golem, main);
		for (int i = 0; i < rows; i++) {
			if (i < targets.size()) {
				// each of the first row-count enemies gets its own row, centered on them
				GolemCataProxy.guardianStompFangsRow(golem, targets.get(i), 0);
			} else {
				// beyond that, spread the extra rows on either side of the main target
				float offset = EnderGuardianVoidRuneModifier.SIDE_ANGLE * (1 + (i - targets.size()) / 2);
				if (i % 2 == 1) offset = -offset;
				GolemCataProxy.guardianStompFangsRow(golem, main, offset);
			}
		}
	}

	private static List<LivingEntity> collectTargets(AbstractGolemEntity<?, ?> golem, LivingEntity main) {
		List<LivingEntity> list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class),
				golem.m_20191_().m_82400_(EnderGuardianVoidRuneModifier.SEARCH_RANGE),
				e -> GolemTargetUtil.canTarget(golem, e));
		// Main target sorts first, then by predicateTarget ordinal. Entities with no category use
		// 100 and sort last.
		list.sort(Comparator.<LivingEntity, Integer>comparing(e -> e == main ? 0 : 1)
				.thenComparing(e -> Optional.ofNullable(TargetManager.predicateTarget(golem, e))
						.map(Enum::ordinal).orElse(100)));
		List<LivingEntity> ans = new ArrayList<>();
		for (LivingEntity e : list) {
			if (ans.size() >= EnderGuardianVoidRuneModifier.ROWS) break;
			ans.add(e);
		}
		// If nothing nearby qualifies, main alone is used so every row is still centered on it.
		if (ans.isEmpty()) ans.add(main);
		return ans;
	}

	@Override
	protected int getWaitTime() {
		// Mirrors the constructor's cooldown so lv keeps shortening every wait, not only the
		// first.
		return EnderGuardianVoidRuneModifier.cooldownFor(lv);
	}

	@Override
	protected BackstepHelper backstep() {
		// teleporting backstep
		return new TeleportBackstepHelper(golem);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}

}
