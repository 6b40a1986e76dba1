/*
 * Adds a priority-5 goal that gets the level. It also offers addBeam as a static hook that passes
 * the golem and the target's position to GolemCataProxy.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Leviathan blast portals: abyss portals open under up to three targets per level, one after
 * another, and blast up through them.
 */
public class LeviathanBlastPortalModifier extends GolemModifier {

	public LeviathanBlastPortalModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new LeviathanBlastPortalAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	/** Opens a blast portal under the target. */
	public static void addBeam(AbstractGolemEntity<?, ?> golem, LivingEntity target) {
		// The portal opens at the target's coordinates as they are at the moment of the call. This
		// code does not follow a target that moves afterwards.
		GolemCataProxy.abyssBlastPortal(golem, target.m_20185_(), target.m_20186_(), target.m_20189_());
	}

}
