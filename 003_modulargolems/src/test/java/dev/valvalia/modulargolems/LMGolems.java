/*
 * Builds golems for the Legendary Monsters compat tests and gives those tests ways to read the
 * world back. `build` uses the metal golem holder just as `GolemWorld.build` does. `withSkill`
 * then re-creates the golem from its own materials so only one part carries the skill under test.
 * `target`, `still`, `all` and `tickUntil` place still foes, filter entities by class and run the
 * level with a tick limit. Every method works through the `GolemWorld` passed in, so the helper
 * holds no state of its own.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.init.registrate.GolemItems.HOLDER_GOLEM;

import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.context.UseOnContext;

/** Metal golems of the Legendary Monsters materials, as a player builds them, and what a test reads back. */
final class LMGolems {
	private LMGolems() {
	}

	/** A metal golem assembled from parts of legendary_monsters:[material], set down at x, z. */
	static MetalGolemEntity build(GolemWorld world, String material, int x, int z) {
		var id = new ResourceLocation("legendary_monsters", material);
		// Every part in `MetalGolems.PARTS` gets the same material, so the golem is all of one
		// material.
		var parts = MetalGolems.PARTS.stream().map(p -> p.get().withMaterial(id)).toList();
		world.player.m_21008_(InteractionHand.MAIN_HAND, HOLDER_GOLEM.get().assemble(parts));
		// As in `GolemWorld.build`, the golem is taken as the first entity added by the use: with
		// only the owner present, that is index 1.
		int before = world.level.allEntities().size();
		HOLDER_GOLEM.get().m_6225_(new UseOnContext(world.level, world.player, InteractionHand.MAIN_HAND, new BlockPos(x, 63, z), Direction.UP));
		return (MetalGolemEntity) world.level.allEntities().get(before);
	}

	static MetalGolemEntity withSkill(GolemWorld world, String material, Supplier<? extends GolemModifier> skill) {
		// Level 1 is the default when no level is given.
		return withSkill(world, material, skill, 1);
	}

	/**
	 * A golem of the material at the origin whose parts give it the one skill a test watches, at
	 * the level, and keep the material's stats; it stands still unless the skill moves it.
	 */
	static MetalGolemEntity withSkill(GolemWorld world, String material, Supplier<? extends GolemModifier> skill, int lv) {
		var golem = build(world, material, 0, 0);
		var parts = new ArrayList<GolemMaterial>();
		for (var m : golem.getMaterials())
			parts.add(new GolemMaterial(m.id(), m.ingredient(), m.stats(), parts.isEmpty() ? Map.of(skill.get(), lv) : Map.of()));
		// `onCreate` runs again with the rebuilt materials and the owner's `m_20148_`, replacing
		// what the first build set up.
		golem.onCreate(parts, world.player.m_20148_());
		// `still` is applied after `onCreate`.
		still(golem);
		return golem;
	}

	/** A zombie at x, z that stays where it is, and the golem's target. */
	static LivingEntity target(GolemWorld world, LivingEntity golem, double x, double z) {
		var zombie = world.zombie(x, z);
		still(zombie);
		((MetalGolemEntity) golem).m_6710_(zombie);
		return zombie;
	}

	static void still(LivingEntity e) {
		// Sets the `Attributes.f_22279_` instance to 0 through `m_22100_`; `withSkill` and
		// `target` use this to keep golems and zombies in place.
		e.m_21051_(Attributes.f_22279_).m_22100_(0);
	}

	static <T extends Entity> List<T> all(GolemWorld world, Class<T> cls) {
		// Returns a new list in the level's entity order on every call, so it never shows entities
		// added later.
		return world.level.allEntities().stream().filter(cls::isInstance).map(cls::cast).toList();
	}

	/** Ticks the level until the check holds, at most max ticks; whether it held. */
	static boolean tickUntil(GolemWorld world, int max, BooleanSupplier check) {
		// The check runs before every tick, so a check that already holds returns true with no
		// tick run. With max 2 the order is check, tick, check, tick, then the final check.
		for (int i = 0; i < max; i++) {
			if (check.getAsBoolean()) return true;
			world.level.tick();
		}
		return check.getAsBoolean();
	}
}
