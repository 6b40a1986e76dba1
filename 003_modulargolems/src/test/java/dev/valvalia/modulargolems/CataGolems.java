/*
 * Helpers for Cataclysm golems. build assembles a golem the way a player does, holding an
 * assembled holder and using it on the ground, and then strips every modifier but one. foe, still
 * and wear set up the scene. hits records attack events per victim; tickUntil, all, hitsBy and atk
 * then inspect the recorded hits. Each hits list is filled by the event bus while the level ticks,
 * so it grows during tickUntil and runTicks.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/** Golems of the Cataclysm materials, as a player assembles them, and a foe that lasts. */
final class CataGolems {
	/**
	 * One attack event as heard: its source, its amount, and the game time of the victim's level
	 * when it was dealt.
	 */
	record Hit(DamageSource source, float amount, long time) {
	}

	private CataGolems() {
	}

	/**
	 * A metal golem assembled at the origin from parts of the materials, in part order (left arm,
	 * right arm, body, legs; the last fills the rest; cataclysm's unless a namespace is given). With
	 * a modifier given, each part's material keeps that modifier alone, so that one skill runs.
	 */
	static MetalGolemEntity build(GolemWorld world, Supplier<? extends GolemModifier> only, String... materials) {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			// Fills the four slots from the list and repeats its last entry, so ("a", "b") gives
			// a, b, b, b. At least one material is needed, because an empty list would index -1.
			var m = materials[Math.min(i, materials.length - 1)];
			stacks.add(MetalGolems.PARTS.get(i).get().withMaterial(m.contains(":") ? new ResourceLocation(m) : new ResourceLocation("cataclysm", m)));
		}
		world.player.m_21008_(InteractionHand.MAIN_HAND, HOLDER_GOLEM.get().assemble(stacks));
		int before = world.level.allEntities().size();
		// Uses the holder on the block at (0, 63, 0) from above. The golem is taken to be the
		// first entity added after the count made just before.
		HOLDER_GOLEM.get().m_6225_(new UseOnContext(world.level, world.player, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
		var golem = (MetalGolemEntity) world.level.allEntities().get(before);
		var mod = only.get();
		// Rebuilds each material with only the chosen modifier, at the level it had there, or with
		// none. The golem is then re-created with the player as owner.
		golem.onCreate(golem.getMaterials().stream().map(m -> new GolemMaterial(m.id(), m.ingredient(), m.stats(),
				m.modifiers().containsKey(mod) ? Map.of(mod, m.modifiers().get(mod)) : Map.of())).toList(), world.player.m_20148_());
		return golem;
	}

	/** A zombie at (x, z) that stands still and takes a long time to kill. */
	static Zombie foe(GolemWorld world, double x, double z) {
		var zombie = world.zombie(x, z);
		zombie.m_21051_(Attributes.f_22276_).m_22100_(1024);
		zombie.m_21153_(1024);
		zombie.m_21051_(Attributes.f_22279_).m_22100_(0);
		return zombie;
	}

	static void still(LivingEntity e) {
		e.m_21051_(Attributes.f_22279_).m_22100_(0);
	}

	/** The hits at the victim from now on, as they are dealt, whether they land or not. */
	static List<Hit> hits(LivingEntity victim) {
		List<Hit> hits = new ArrayList<>();
		// LOWEST priority with receiveCanceled false means events cancelled by an earlier listener
		// are not recorded. The victim is matched by identity.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingAttackEvent.class, e -> {
			if (e.getEntity() == victim) hits.add(new Hit(e.getSource(), e.getAmount(), victim.m_9236_().m_46467_()));
		});
		return hits;
	}

	/** Ticks until done, at most max ticks; whether it got done. */
	static boolean tickUntil(GolemWorld world, int max, BooleanSupplier done) {
		// done is checked before every tick, so a condition that is already true runs no ticks.
		// The return checks it once more after the last tick.
		for (int i = 0; i < max && !done.getAsBoolean(); i++) world.level.tick();
		return done.getAsBoolean();
	}

	static <T extends Entity> List<T> all(GolemWorld world, Class<T> cls) {
		// Keeps the order of the level's entity list.
		return world.level.allEntities().stream().filter(cls::isInstance).map(cls::cast).toList();
	}

	static long hitsBy(List<Hit> hits, Class<? extends Entity> direct) {
		// A null direct entity is never an instance of the class, so such hits are not counted.
		return hits.stream().filter(h -> direct.isInstance(h.source().m_7640_())).count();
	}

	static float atk(LivingEntity golem) {
		return (float) golem.m_21133_(Attributes.f_22281_);
	}

	static void wear(LivingEntity golem, Supplier<? extends Item> piece) {
		// Equips the piece in the slot its ArmorItem names; an item that is not an ArmorItem fails
		// the cast.
		golem.m_8061_(((ArmorItem) piece.get()).m_40402_(), new ItemStack(piece.get()));
	}
}
