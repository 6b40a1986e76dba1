/*
 * Client-side tests of the alexscaves compat. Each test builds golems in a GolemWorld, copies them
 * to the client level where needed, and then renders or ticks them through Minecraft's client. The
 * tests check the drawn vertices, the playing sounds or the entities that were hit. draw renders
 * one entity into a fresh buffer source, whose vertices the tests read back by render type.
 * clientTicks advances the client level and the sound manager together, in that order.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.client.sound.ItemTickableSound;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.SeekingArrowEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.compat.materials.alexscaves.client.MagneticWeaponLightningRenderer;
import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.AtomicBreathModifier;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AlexsCavesClientTest {
	/**
	 * By default JUnit builds a new instance for each test, so each test starts with its own
	 * world.
	 */
	private final GolemWorld world = new GolemWorld();
	private final Minecraft minecraft = Minecraft.m_91087_();

	private static MultiBufferSource.BufferSource draw(Entity entity) {
		var buffers = new MultiBufferSource.BufferSource();
		// The two zeros and the fresh PoseStack add no transform, so vertex positions come out
		// relative to the entity, which is how the tests compare them.
		Minecraft.m_91087_().m_91290_().m_114382_(entity).m_7392_(entity, 0, 0, new PoseStack(), buffers, 15728880);
		return buffers;
	}

	/** Client ticks: the client level, then the sounds. */
	private void clientTicks(int n) {
		// The level ticks first, so the entity state on the client is current before the sound
		// manager ticks its sounds.
		for (int i = 0; i < n; i++) {
			minecraft.f_91073_.tick();
			minecraft.m_91106_().tick();
		}
	}

	@Test
	void aBreathingGolemIsDrawnWithItsBeamToTheWallAndHumsWhileItBreathes() {
		var server = MetalGolems.build(world, "alexscaves:uranium", 0, 0);
		var golem = world.joinClient(server);
		// A wall 21 blocks ahead.
		world.level.fillBlocks(new BlockPos(-3, 64, 21), new BlockPos(3, 70, 21), Blocks.f_50069_.m_49966_());
		server.setBreathAttack(true);
		// Five client ticks let the beam's loop start; by then its volume has grown to 0.5.
		clientTicks(5);
		var loop = minecraft.m_91106_().playing().stream().filter(s -> s.sound() == ACSoundRegistry.TREMORZILLA_BEAM_LOOP.get()).toList();
		assertEquals(1, loop.size());
		assertTrue(loop.get(0).looping());
		assertEquals(0.5F, loop.get(0).volume(), 1e-6F, "as loud as the beam has grown");
		List<Vector3f> beam = draw(golem).vertices("modulargolems_atomic_beam");
		// Inner and outer rings (5 and 9 quads), again as glow, and the end cap's box.
		assertEquals(2 * (5 + 9) * 4 + 8, beam.size());
		// The golem looks along +z: the beam is drawn to the wall, where the breath's beam stops.
		float far = (float) beam.stream().mapToDouble(v -> v.z).max().orElse(0);
		var stop = AtomicBreathModifier.beamEnd(server);
		assertEquals(21, stop.f_82481_, 1e-6);
		// The drawn reach, taken relative to the golem, must match the server's beam end within
		// 0.2.
		assertEquals(stop.f_82481_ - golem.m_20189_(), far, 0.2);
		server.setBreathAttack(false);
		// One tick after the breath stops is enough for the loop to leave the playing sounds.
		clientTicks(1);
		assertTrue(minecraft.m_91106_().playing().stream().noneMatch(loop::contains));
	}

	@Test
	void aGolemUsingARaygunIsDrawnWithItsRayFromItsHand() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		golem.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.RAYGUN.get()));
		golem.m_6672_(InteractionHand.MAIN_HAND);
		// Only the raygun ray's render type is read, so the golem's own model does not count; 4
		// vertices make one quad.
		var ray = draw(golem).vertices(RenderType.m_110458_(new ResourceLocation("alexscaves", "textures/entity/raygun_ray.png")));
		assertEquals(4, ray.size());
		// From the right hand of a golem 1.4 wide and 2.7 tall, facing +z: (-0.7, 2.835, 0), and 1.5
		// on along its view.
		var start = new Vector3f(ray.get(0)).add(ray.get(1)).div(2);
		assertTrue(start.equals(new Vector3f(-0.7F, 2.835F, 1.5F), 1e-4F), start.toString());
	}

	@Test
	void aGolemsMagneticWeaponIsDrawnTiedToItsHandByLightning() throws ReflectiveOperationException {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var weapon = ACEntityRegistry.MAGNETIC_WEAPON.get().m_20615_(world.level);
		weapon.setItemStack(new ItemStack(Items.f_42383_));
		weapon.setControllerUUID(golem.m_20148_());
		weapon.m_7678_(golem.m_20185_(), 66, golem.m_20189_() + 5, 0, 0);
		world.level.m_7967_(weapon);
		// The golem reaches the client before the weapon, whose controller UUID points at it.
		world.joinClient(golem);
		world.level.tick();
		var copy = ((ClientLevel) minecraft.f_91073_).receive(weapon);
		minecraft.f_91073_.tick();
		var buffers = minecraft.m_91269_().newFrame();
		// Posting this stage event is what runs the lightning renderer for the frame whose buffers
		// were just taken.
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0, minecraft.f_91063_.m_109153_()));
		var bolt = buffers.vertices(RenderType.m_110502_());
		assertFalse(bolt.isEmpty());
		// From the golem's side (1.05 across, 2.295 up, 0.14 back), 0.75 on along its view, to just above the weapon.
		var hand = golem.m_20182_().m_82520_(1.05, 2.295, -0.14 + 0.75);
		assertTrue(bolt.get(0).equals(new Vector3f((float) hand.f_82479_, (float) hand.f_82480_, (float) hand.f_82481_), 1e-4F), bolt.get(0).toString());
		var end = weapon.m_20182_().m_82520_(0, 0.24, 0);
		assertTrue(bolt.get(bolt.size() - 1).equals(new Vector3f((float) end.f_82479_, (float) end.f_82480_, (float) end.f_82481_), 1e-4F));
		// Once the weapon is gone, the next frame lets its tether go.
		copy.m_146870_();
		minecraft.f_91073_.tick();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0, minecraft.f_91063_.m_109153_()));
		// RENDERS is private, so reflection reads it; an empty map shows the tether was dropped on
		// that frame.
		var renders = MagneticWeaponLightningRenderer.class.getDeclaredField("RENDERS");
		renders.setAccessible(true);
		assertTrue(((Map<?, ?>) renders.get(null)).isEmpty());
	}

	@Test
	void anItemSoundKeepsPlayingForAGolemThatHoldsItsItem() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var zombie = world.zombie(3, 0);
		golem.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ACItemRegistry.RAYGUN.get()));
		zombie.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.RAYGUN.get()));
		var sounds = minecraft.m_91106_();
		// Each sound is tied to one entity and to the raygun item, and whether it keeps playing
		// depends on that entity still holding the item.
		var forGolem = new ItemTickableSound(golem, ACSoundRegistry.TREMORZILLA_BEAM_LOOP.get(), ACItemRegistry.RAYGUN.get());
		var forZombie = new ItemTickableSound(zombie, ACSoundRegistry.TREMORZILLA_BEAM_LOOP.get(), ACItemRegistry.RAYGUN.get());
		sounds.m_120367_(forGolem);
		sounds.m_120367_(forZombie);
		sounds.tick();
		// Neither uses the raygun; the golem holding it is enough.
		assertTrue(sounds.playing().contains(forGolem));
		assertFalse(sounds.playing().contains(forZombie));
		// Emptying the off hand and ticking again shows the sound follows what the golem holds,
		// not the golem alone.
		golem.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		sounds.tick();
		assertFalse(sounds.playing().contains(forGolem));
	}

	@Test
	void aGolemsSeekingArrowDropsItsLockOnADeadEntity() {
		var golem = MetalGolems.build(world, "iron", 0, -4);
		var first = world.zombie(0.5, 4);
		var second = world.zombie(3.5, 9);
		// The second zombie gets 100 as both maximum and current health, so any hit shows as a
		// drop below 100 in the final check.
		second.m_21051_(Attributes.f_22276_).m_22100_(100);
		second.m_21153_(100);
		var arrow = new SeekingArrowEntity(world.level, golem);
		arrow.m_6034_(0.5, 65, 0);
		arrow.m_20334_(0, 0, 1);
		world.level.m_7967_(arrow);
		// One tick before the first zombie's health is set to 0 lets the arrow take it as its
		// target first.
		world.level.tick();
		// Locked on the first, which dies before the arrow gets there: it turns to the second.
		first.m_21153_(0);
		// Twenty ticks give the arrow time to turn and reach the second zombie.
		world.level.runTicks(20);
		assertTrue(second.m_21223_() < 100);
	}
}
