/*
 * Checks the compositematerial modifiers on golems made of one alloy each. Every expected number
 * is derived from the modifier level the golem reports, so the checks hold whatever level the
 * material grants.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.valvalia.modulargolems.compat.materials.compositematerial.CompositeCompatRegistry;
import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class CompositeMaterialTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void dungeonAttackHealsTheGolemFromItsDirectHits() {
		var golem = MetalGolems.build(world, "compositematerial:dungeon_alloy", 0, 0);
		var zombie = world.zombie(0.5, 2);
		golem.m_21153_(50);
		golem.m_7327_(zombie);
		// Only the zombie's loss is measured. For example, 10 dealt at level 2 should heal 10 ×
		// 0.1 × 2 = 2, taking the golem from 50 to 52.
		float dealt = zombie.m_21233_() - zombie.m_21223_();
		int lv = golem.getModifiers().get(CompositeCompatRegistry.DUNGEON_ATTACK.get());
		assertEquals(50 + dealt * 0.1F * lv, golem.m_21223_(), 1e-4);
	}

	@Test
	void dungeonHealHealsTheOwnerWhenTheGolemHeals() {
		var golem = MetalGolems.build(world, "compositematerial:dungeon_alloy", 0, 0);
		golem.m_21153_(50);
		world.player.m_21153_(10);
		golem.m_5634_(10);
		int lv = golem.getModifiers().get(CompositeCompatRegistry.DUNGEON_HEAL.get());
		// Healing the golem by 10 passes 10 × 0.1 × lv to the owner, so at level 1 the player goes
		// from 10 to 11.
		assertEquals(10 + 10 * 0.1F * lv, world.player.m_21223_(), 1e-4);
	}

	@Test
	void obsidianCutsEachHitByItsFlatAmount() {
		var golem = MetalGolems.build(world, "compositematerial:obsidian_alloy", 0, 0);
		var zombie = world.zombie(0.5, 2);
		int lv = golem.getModifiers().get(CompositeCompatRegistry.OBSIDIAN.get());
		float max = golem.m_21233_();
		golem.m_6469_(world.level.m_269111_().m_269333_(zombie), 10);
		// The cut is flat: a 10-point hit at level 3 takes 7.
		assertEquals(max - (10 - lv), golem.m_21223_(), 1e-4);
		golem.f_19802_ = 0;
		golem.m_6469_(world.level.m_269111_().m_269333_(zombie), lv - 1);
		assertEquals(max - (10 - lv), golem.m_21223_(), 1e-4, "a hit smaller than the cut does nothing");
	}

	@Test
	void primitiveBlastAddsDamageScaledByTheGolemsMaxHealth() {
		var golem = MetalGolems.build(world, "compositematerial:primitive_alloy", 0, 0);
		var zombie = world.zombie(0.5, 2);
		// Raising the zombie to 1000 keeps it alive, so the whole hit shows in its loss.
		zombie.m_21051_(Attributes.f_22276_).m_22100_(1000);
		zombie.m_21153_(1000);
		golem.m_7327_(zombie);
		int lv = golem.getModifiers().get(CompositeCompatRegistry.PRIMITIVE_BLAST.get());
		float attack = (float) golem.m_21133_(Attributes.f_22281_);
		// For example, attack 8, max 100 and level 1 give 8 + 100 × 1 × 0.05 = 13.
		assertEquals(attack + golem.m_21233_() * lv * 0.05F, 1000 - zombie.m_21223_(), 1e-3);
	}

	@Test
	void primitiveCurseScalesDamageTakenAndRemovesUpgradeSlots() {
		var golem = MetalGolems.build(world, "compositematerial:primitive_alloy", 0, 0);
		int lv = golem.getModifiers().get(CompositeCompatRegistry.PRIMITIVE_CURSE.get());
		float max = golem.m_21233_();
		golem.m_6469_(world.level.m_269111_().m_269264_(), 10);
		// Damage taken is multiplied by 0.8 once per level, so 10 at level 2 becomes 6.4.
		assertEquals(max - 10 * (float) Math.pow(0.8, lv), golem.m_21223_(), 1e-4);
		// A fresh holder of the same alloy shows the slot loss apart from any golem.
		var holder = GolemItems.HOLDER_GOLEM.get().assemble(MetalGolems.parts("compositematerial:primitive_alloy"));
		assertEquals(GolemHolder.BASE_UPGRADE_SLOTS - lv, GolemHolder.getUpgradeSlots(holder));
	}

	@Test
	void resonantHealHealsNearbyAlliedGolemsWithTheModifierAndNoOthers() {
		var healed = MetalGolems.build(world, "compositematerial:resonant_alloy", 0, 0);
		var ally = MetalGolems.build(world, "compositematerial:resonant_alloy", 3, 0);
		var plain = MetalGolems.build(world, "iron", -3, 0);
		var stranger = MetalGolems.build(world, "compositematerial:resonant_alloy", 0, 4);
		// Re-creating this golem with a random owner makes it a stranger to the player's golems.
		stranger.onCreate(stranger.getMaterials(), UUID.randomUUID());
		for (var g : List.of(healed, ally, plain, stranger)) g.m_21153_(20);
		healed.m_5634_(10);
		int lv = healed.getModifiers().get(CompositeCompatRegistry.RESONANT_HEAL.get());
		// The ally gains 10 × 0.1 × lv², which is 4 at level 2.
		assertEquals(20 + 10 * 0.1F * lv * lv, ally.m_21223_(), 1e-4);
		assertEquals(20, plain.m_21223_(), 1e-4);
		assertEquals(20, stranger.m_21223_(), 1e-4, "a golem of another owner is no ally");
	}
}
