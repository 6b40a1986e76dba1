/*
 * Checks the Legendary Monsters armour sets on iron metal golems. For damage, a golem in one set's
 * helmet, chestplate and shinguard is hit once for 10, and the health lost is compared with each
 * set's rule. The tests also check the attribute values the set gives. For drawing, a client copy
 * of the golem is rendered, and the vertices under each texture show which phase of the armour is
 * drawn.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The Legendary Monsters golem armour sets on an iron golem that wears them. */
class LMArmorTest {
	/**
	 * A new instance is made for each test, so every test starts with its own world.
	 */
	private final GolemWorld world = new GolemWorld();

	/** An iron golem wearing the helmet, chestplate and shinguard of a set, hit once for 10; the damage it took. */
	private MetalGolemEntity wearing(List<Supplier<? extends Item>> set) {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS);
		// Pieces are matched to slots by position, so a set must list its helmet, chestplate and
		// shinguard in that order and have at least three entries.
		for (int i = 0; i < 3; i++) golem.m_8061_(slots.get(i), new ItemStack(set.get(i).get()));
		// The attacker is a new zombie at (0, 3) in the same world, created only to be the source
		// of the hit.
		golem.m_6469_(golem.m_269291_().m_269333_(world.zombie(0, 3)), 10);
		return golem;
	}

	@Test
	void obliteratorSetCutsDamageAFifthAPieceAndHastesItsWearer() {
		var golem = wearing(List.of(LMCompatRegistry.OBLITERATOR_HELMET, LMCompatRegistry.OBLITERATOR_CHESTPLATE, LMCompatRegistry.OBLITERATOR_SHINGUARD));
		// 10 × 0.8 × 0.8 × 0.8 = 5.12 health lost, one fifth less per piece.
		assertEquals(10 * 0.8F * 0.8F * 0.8F, golem.m_21233_() - golem.m_21223_(), 1e-4);
		// 0.25 × 1.5 = 0.375 expected for `Attributes.f_22279_`.
		assertEquals(0.25 * 1.5, golem.m_21133_(Attributes.f_22279_), 1e-6);
		assertEquals(1, golem.m_21133_(GolemTypes.GOLEM_REGEN.get()));
		assertEquals(1, golem.m_21133_(GolemTypes.GOLEM_SWEEP.get()));
	}

	@Test
	void cloudSetAbsorbsAPointAPieceAndHalvesDamageByItsChestplate() {
		var golem = wearing(List.of(LMCompatRegistry.CLOUD_HELMET, LMCompatRegistry.CLOUD_CHESTPLATE, LMCompatRegistry.CLOUD_SHINGUARD));
		// 10 is halved to 5, then 3 points are absorbed, leaving 2 lost.
		assertEquals(10 / 2F - 3, golem.m_21233_() - golem.m_21223_(), 1e-4);
		assertEquals(0.25 * 1.5, golem.m_21133_(Attributes.f_22279_), 1e-6);
		assertEquals(1, golem.m_21133_(GolemTypes.GOLEM_REGEN.get()));
	}

	@Test
	void paladinSetAbsorbsAPointAPieceAndSweeps() {
		var golem = wearing(List.of(LMCompatRegistry.PALADIN_HELMET, LMCompatRegistry.PALADIN_CHESTPLATE, LMCompatRegistry.PALADIN_SHINGUARD));
		// No halving here, so 10 − 3 = 7 lost.
		assertEquals(10 - 3, golem.m_21233_() - golem.m_21223_(), 1e-4);
		assertEquals(0.25 * 1.5, golem.m_21133_(Attributes.f_22279_), 1e-6);
		assertEquals(1, golem.m_21133_(GolemTypes.GOLEM_SWEEP.get()));
	}

	/** The vertices drawn with the Legendary Monsters equipment texture when the golem is drawn. */
	private static List<Vector3f> drawn(MetalGolemEntity golem, String texture) {
		var buffers = new MultiBufferSource.BufferSource();
		// The light value 15728880 is passed as the packed light for the render call.
		Minecraft.m_91087_().m_91290_().m_114382_(golem).m_7392_(golem, 0, 0, new PoseStack(), buffers, 15728880);
		// Only vertices sent to the buffer for
		// `legendary_monsters:textures/equipments/<texture>.png` are returned; other layers are
		// ignored.
		return buffers.vertices(RenderType.m_110431_(new ResourceLocation("legendary_monsters", "textures/equipments/" + texture + ".png")));
	}

	@Test
	void cloudArmourIsDrawnThroughItsModelWithTheTextureOfItsPhase() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var client = world.joinClient(golem);
		// The helmet goes on the server's golem, so the client level has to tick before the client
		// copy is drawn.
		golem.m_8061_(EquipmentSlot.HEAD, new ItemStack(LMCompatRegistry.CLOUD_HELMET.get()));
		client.m_9236_().tick();
		int helmet = drawn(client, "cloud_helmet").size();
		// The lower bound is 32 vertices, 8 for each of the four pieces named in the message.
		assertTrue(helmet >= 4 * 8, "the helmet's two boxes and two wings, through its paths");
		// The emissive layer must draw exactly as many vertices as the base texture.
		assertEquals(helmet, drawn(client, "cloud_helmet_emissive").size());
		assertTrue(drawn(client, "cloud_helmet_final").isEmpty());
		golem.m_21153_(60);
		client.m_9236_().tick();
		// After the health drop and a client tick, the final texture takes over with the same
		// vertex count.
		assertEquals(helmet, drawn(client, "cloud_helmet_final").size(), "below 65% health, its final form");
		assertTrue(drawn(client, "cloud_helmet").isEmpty());
	}
}
