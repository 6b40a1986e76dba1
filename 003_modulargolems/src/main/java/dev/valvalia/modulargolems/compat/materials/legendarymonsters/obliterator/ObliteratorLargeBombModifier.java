/*
 * Adds the large-bomb attack goal to a golem at priority 5. While the helmet check passes and a
 * living target exists, it also steers each tick both bomb types that this golem owns. The
 * steering runs only when m_5776_ is false for the golem's level.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorEffects;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class ObliteratorLargeBombModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	/**
	 * These match the 0 to 24 range that ObliteratorLargeBombAttackGoal passes to its base class
	 * through its own constants.
	 */
	public static final int MAX_RANGE = 24;
	public static final int MIN_RANGE = 0;

	/**
	 * Cooldown halves with each level above the first, never below 1 tick.
	 */
	public static int cooldownFor(int lv) {
		// Subtraction binds tighter than the shift, so this is 200 >> (lv - 1): level 1 gives 200,
		// level 2 gives 100 and level 3 gives 50. At level 9, 200 >> 8 is 0, which the max clamps
		// to 1.
		return Math.max(1, COOLDOWN >> lv - 1);
	}

	public ObliteratorLargeBombModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new ObliteratorLargeBombAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_()) return;
		// Without the helmet the bombs fly unsteered; a missing or dead target also skips
		// steering.
		if (!LMArmorHelper.obliteratorHelmet(golem)) return;
		LivingEntity target = golem.m_5448_();
		if (target == null || !target.m_6084_()) return;
		// with the helmet worn, bombs owned by this golem are steered toward its target
		LMArmorEffects.steer(golem, SmallAnnihilationBombEntity.class, true,
				e -> e.m_19749_() == golem);
		LMArmorEffects.steer(golem, AnnihilationBombEntity.class, true,
				e -> e.m_19749_() == golem);
	}
}
