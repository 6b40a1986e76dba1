/*
 * Registers four test-only modifiers under the modulargolems namespace and builds golems whose
 * every part is a test material carrying one of them, then checks that modifier goals, flags and
 * damage hooks run inside the golem's AI. Each modifier is a static singleton, so its counters and
 * lists outlive a single test and are cleared, or compared with their value at the start. The
 * constructor registers the modifiers only once, guarded by test_zap, because JUnit builds a new
 * instance for every test. golemOf builds an iron golem and then re-creates it from four copies of
 * a material that maps the modifier to level 1.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2damagetracker.contents.attack.DamageModifier;
import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GolemSkillTest {
	/** A ranged skill: every 20 ticks it deals 1 damage to the target. */
	static class ZapModifier extends GolemModifier {
		ZapModifier() {
			super(StatFilterType.ATTACK, 1);
		}

		@Override
		public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
			// The goal is handed to addGoal with 5 as its key; performAttack returns whatever the
			// hurt call returns for 1 damage from a source built on the golem.
			addGoal.accept(5, new BaseRangedAttackGoal(20, 0, 16, golem, lv) {
				@Override
				protected boolean performAttack(LivingEntity target) {
					return target.m_6469_(golem.m_269291_().m_269333_(golem), 1);
				}
			});
		}
	}

	/** An earthquake: leaps at targets within 10 blocks, once per 100 ticks, and counts its landings. */
	static class QuakeModifier extends GolemModifier implements EarthquakeHelper.Modifier {
		/**
		 * Counts calls to performEarthQuake; because QUAKE is shared, tests compare against the
		 * count they saw at their start.
		 */
		int quakes;

		QuakeModifier() {
			super(StatFilterType.ATTACK, 1);
		}

		@Override
		public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
			// hasFlag(EARTH_QUAKE) in the earthquake test depends on this flag being added here.
			addFlag.accept(GolemFlags.EARTH_QUAKE);
		}

		@Override
		public int getCoolDown(AbstractGolemEntity<?, ?> golem, int lv) {
			return 100;
		}

		@Override
		public double getEarthquakeRangeSqr(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
			// The range is squared, so 100 means 10 blocks.
			return 100;
		}

		@Override
		public void performEarthQuake(AbstractGolemEntity<?, ?> golem, int lv) {
			quakes++;
		}
	}

	/** A burst skill: three shots, five ticks apart, each recorded with its tick and lateral offset. */
	static class VolleyModifier extends GolemModifier {
		/**
		 * Each shot is stored as "gameTime:lateral", for example "215:-0.5".
		 */
		final List<String> shots = new java.util.ArrayList<>();

		VolleyModifier() {
			super(StatFilterType.ATTACK, 1);
		}

		@Override
		public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
			addGoal.accept(5, new BurstRangedGoal(0, 16, golem, lv) {
				@Override
				protected void fire(LivingEntity target, float lateral) {
					// fire only records the shot and spawns nothing, so the zombie is never hit.
					shots.add(golem.m_9236_().m_46467_() + ":" + lateral);
				}
			});
		}
	}

	/** Doubles the golem's hits and notes the damage they dealt in the end. */
	static class DoubleModifier extends GolemModifier {
		final List<Float> dealt = new java.util.ArrayList<>();

		DoubleModifier() {
			super(StatFilterType.ATTACK, 1);
		}

		@Override
		public void modifyDamage(AttackCache cache, AbstractGolemEntity<?, ?> golem, int lv) {
			// multTotal(2) is added in modifyDamage, so finalizeHurtTarget later reads the doubled
			// total from getDamageDealt.
			cache.addHurtModifier(DamageModifier.multTotal(2));
		}

		@Override
		public void finalizeHurtTarget(AttackCache cache, AbstractGolemEntity<?, ?> golem, int lv) {
			dealt.add(cache.getDamageDealt());
		}
	}

	/**
	 * The registry holds these very objects, and the tests read their state directly.
	 */
	private static final ZapModifier ZAP = new ZapModifier();
	private static final DoubleModifier DOUBLE = new DoubleModifier();
	private static final VolleyModifier VOLLEY = new VolleyModifier();
	private static final QuakeModifier QUAKE = new QuakeModifier();

	private final GolemWorld world = new GolemWorld();

	GolemSkillTest() {
		var registry = GolemTypes.MODIFIERS.get();
		// The four modifiers are registered together, so the presence of test_zap stands for all
		// of them.
		if (!registry.containsKey(ModularGolems.loc("test_zap"))) {
			registry.register(ModularGolems.loc("test_zap"), ZAP);
			registry.register(ModularGolems.loc("test_quake"), QUAKE);
			registry.register(ModularGolems.loc("test_volley"), VOLLEY);
			registry.register(ModularGolems.loc("test_double"), DOUBLE);
		}
	}

	private AbstractGolemEntity<?, ?> golemOf(GolemModifier modifier) {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		// The material has an empty stat map and the single modifier at level 1, and the assertion
		// below expects the golem's total to be level 1.
		var material = new GolemMaterial(ModularGolems.loc("test"), Items.f_42416_, Map.of(), Map.of(modifier, 1));
		// onCreate rebuilds the golem from the four copies and is passed the player's m_20148_.
		golem.onCreate(Collections.nCopies(4, material), world.player.m_20148_());
		return golem;
	}

	@Test
	void materialModifierGoalsRun() {
		var golem = golemOf(ZAP);
		assertEquals(Map.of(ZAP, 1), golem.getModifiers());
		var zombie = world.zombie(0, 10);
		zombie.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
		golem.m_6710_(zombie);
		world.level.runTicks(61);
		// Shots at 20, 40 and 60 ticks, when the golem has not walked into melee reach.
		assertTrue(zombie.m_21223_() < 20);
		// No material on the golem may have an empty modifier map, which means the test material
		// was kept.
		assertEquals(List.of(), golem.getMaterials().stream().filter(m -> m.modifiers().isEmpty()).toList());
	}

	@Test
	void hitsByTheGolemsOwnProjectilesReachItsModifiers() {
		var golem = golemOf(DOUBLE);
		var zombie = world.zombie(0, 3);
		// The arrow is owned by the golem and starts one block short of the zombie at z 3, so a
		// single tick brings it to the zombie.
		var arrow = new Arrow(world.level, golem);
		arrow.m_36781_(1.5);
		arrow.m_6034_(0, 65, 2);
		arrow.m_20334_(0, 0, 2);
		world.level.m_7967_(arrow);
		// dealt is cleared after setup because DOUBLE is shared by every test.
		DOUBLE.dealt.clear();
		world.level.tick();
		// Speed 2 × base damage 1.5 gives 3, doubled by the golem's modifier.
		assertEquals(List.of(6.0F), DOUBLE.dealt);
		// The zombie goes from 20 to 20 - 6 = 14.
		assertEquals(14, zombie.m_21223_(), 1.0E-4);
	}

	@Test
	void burstFiresThreeShotsFiveTicksApartWithLateralOffsets() {
		var golem = golemOf(VOLLEY);
		var zombie = world.zombie(0, 12);
		zombie.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
		golem.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0);
		golem.m_6710_(zombie);
		// The shared shot list is cleared so that only this test's round is counted.
		VOLLEY.shots.clear();
		world.level.runTicks(215);
		// Level 1 waits 200 ticks before its first round; one target takes all three shots.
		assertEquals(3, VOLLEY.shots.size());
		long first = Long.parseLong(VOLLEY.shots.get(0).split(":")[0]);
		// The offsets go 0, -0.5 and 0.5 at first, first + 5 and first + 10; the first shot's time
		// is read back, so the check does not depend on when the round began.
		assertEquals(List.of(first + ":0.0", (first + 5) + ":-0.5", (first + 10) + ":0.5"), VOLLEY.shots);
	}

	@Test
	void earthquakeModifierLeapsAtItsTargetAndQuakesOnLanding() {
		var golem = golemOf(QUAKE);
		assertTrue(golem.hasFlag(GolemFlags.EARTH_QUAKE));
		// A modifier never used counts as used at game time 0, so it is ready once its cooldown has passed.
		world.level.runTicks(101);
		var zombie = world.zombie(0, 8);
		golem.m_6710_(zombie);
		// The baseline is taken from the shared counter, since other tests may already have raised
		// it.
		int quakes = QUAKE.quakes;
		boolean leapt = false;
		// The loop ticks until one quake happens or 60 ticks pass; leapt records whether any tick
		// had isLeaping true while m_20096_ was false.
		for (int i = 0; i < 60 && QUAKE.quakes == quakes; i++) {
			world.level.tick();
			leapt |= EarthquakeHelper.isLeaping(golem) && !golem.m_20096_();
		}
		assertTrue(leapt);
		assertEquals(quakes + 1, QUAKE.quakes);
		// The golem must land within 4 of a zombie that started 8 away.
		assertTrue(golem.m_20270_(zombie) < 4, "it landed by its target");
		// The cooldown holds the next leap off.
		world.level.runTicks(40);
		// Forty ticks later, still inside the 100-tick cooldown, the count must still show just
		// the one quake.
		assertEquals(quakes + 1, QUAKE.quakes);
	}
}
