/*
 * Renders golems through the client's entity renderers into a recording BufferSource and checks
 * what was drawn: the riptide spin boxes of an iron golem and the shoulder weapon of a dog golem.
 * draw renders at the origin into new buffers, so each call sees only its own vertices and items.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GolemRenderTest {
	/**
	 * The spin boxes are found by looking up vertices under this RenderType, which is built on the
	 * vanilla riptide texture.
	 */
	private static final RenderType SPIN = RenderType.m_110458_(new ResourceLocation("textures/entity/trident_riptide.png"));

	private final GolemWorld world = new GolemWorld();

	/** Draws the entity through its registered renderer, at the origin, and records what was drawn. */
	private static MultiBufferSource.BufferSource draw(Entity entity) {
		var buffers = new MultiBufferSource.BufferSource();
		Minecraft.m_91087_().m_91290_().m_114382_(entity).m_7392_(entity, 0, 0, new PoseStack(), buffers, 15728880);
		return buffers;
	}

	@Test
	void aGolemInARiptideSpinIsDrawnWithThreeSpinBoxes() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		golem.setRiptideSpin(true);
		// Three boxes of 8 corners give 24 vertices while the spin is on, and none once it is
		// turned off.
		assertEquals(3 * 8, draw(golem).vertices(SPIN).size(), "three boxes of eight corners");
		golem.setRiptideSpin(false);
		assertTrue(draw(golem).vertices(SPIN).isEmpty());
	}

	@Test
	void theDogDrawsItsShoulderWeaponAtTheMountOffset() {
		// The dog is built from iron body, head and legs parts at the origin.
		DogGolemEntity dog = world.build(GolemItems.HOLDER_DOG, List.of(GolemItems.DOG_BODY, GolemItems.DOG_HEAD, GolemItems.DOG_LEGS), "iron", 0, 0);
		// f_20883_ is set to 0 before drawing, and the worked offset checked below relies on it.
		dog.f_20883_ = 0;
		assertTrue(draw(dog).items().isEmpty(), "an empty slot draws nothing");
		dog.getShoulderSlot().setItem(new ItemStack(Items.f_42416_));
		// An iron ingot in the slot is still drawn as nothing.
		assertTrue(draw(dog).items().isEmpty(), "an item that is no shoulder weapon draws nothing");
		var weapon = new ItemStack(GolemItems.SHOULDER_WEAPON.get());
		dog.getShoulderSlot().setItem(weapon);
		var items = draw(dog).items();
		assertEquals(1, items.size());
		// The drawn stack must be the very instance placed in the slot.
		assertSame(weapon, items.get(0).stack());
		// Model space is turned half round, flipped upright and set 1.501 above the feet, so the
		// mount point (6, 15, 5) / 16 lands at (0.375, 1.501 - 0.9375, -0.3125).
		assertTrue(items.get(0).position().equals(new Vector3f(0.375F, 0.5635F, -0.3125F), 1e-5F), items.get(0).position().toString());
	}
}
