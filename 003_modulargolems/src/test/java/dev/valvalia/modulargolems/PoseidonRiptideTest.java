/*
 * Checks that the Poseidon material's riptide charge fires only in water or rain. charges ticks a
 * golem beside a zombie and reports whether the golem spun and the zombie was hurt. Three golems
 * are tried in turn: in dry air, on water, and in rain.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.materials.l2complements.PoseidonRiptideModifier;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PoseidonRiptideTest {
	private final GolemWorld world = new GolemWorld();

	/** Ticks the golem beside a zombie 8 blocks off; true once it spins and the zombie is hurt. */
	private boolean charges(AbstractGolemEntity<?, ?> golem) {
		// The zombie stands 8 blocks from the golem along z.
		var zombie = world.zombie(golem.m_20185_(), golem.m_20189_() + 8);
		boolean spun = false;
		// Runs for at most 40 ticks and stops on the first tick the zombie is hurt.
		for (int t = 0; t < 40 && zombie.m_21223_() == zombie.m_21233_(); t++) {
			world.level.tick();
			// spun is OR-ed across ticks, so a spin that has already ended still counts.
			spun |= golem.m_21209_();
		}
		return spun && zombie.m_21223_() < zombie.m_21233_();
	}

	@Test
	void theRiptideChargeRunsInWaterOrRainAndNotInDryAir() {
		// A charge's cooldown counts from game time 0, as a new world's does.
		world.level.runTicks(PoseidonRiptideModifier.COOLDOWN);
		var dry = MetalGolems.build(world, "l2complements:poseidon", 0, 0);
		assertFalse(charges(dry), "no charge in dry air");
		// The dry golem is removed so it cannot hurt the later zombies.
		dry.m_146870_();
		// Fills (18, 64, -2) to (22, 64, 2), around where the second golem stands at x 20.
		world.level.fillBlocks(new BlockPos(18, 64, -2), new BlockPos(22, 64, 2), Blocks.f_49990_.m_49966_());
		assertTrue(charges(MetalGolems.build(world, "l2complements:poseidon", 20, 0)), "a charge from water");
		// The rain test uses a golem at x -20, away from the filled area.
		world.level.m_46734_(1);
		assertTrue(charges(MetalGolems.build(world, "l2complements:poseidon", -20, 0)), "a charge in the rain");
	}
}
