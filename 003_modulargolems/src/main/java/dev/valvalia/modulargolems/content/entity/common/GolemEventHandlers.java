/*
 * Routes Forge damage events and the damage tracker's stages to golem modifiers. Each handler
 * first lets the modifiers of the golem that was hit act, then finds the attacking golem from the
 * damage source and lets its modifiers act. Nothing happens when neither side is a golem.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2damagetracker.contents.attack.AttackListener;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Passes the damage events to the modifiers of the golems involved: the golem hit, and the golem
 * that hit, which is also the golem owning the projectile that hit.
 */
@Mod.EventBusSubscriber(modid = ModularGolems.MODID)
public class GolemEventHandlers {

	@Nullable
	private static AbstractGolemEntity<?, ?> golemOf(@Nullable Entity e) {
		// A golem counts directly, or through a projectile whose owner is a golem; anything else,
		// null included, gives null.
		if (e instanceof AbstractGolemEntity<?, ?> golem) return golem;
		if (e instanceof Projectile p && p.m_19749_() instanceof AbstractGolemEntity<?, ?> golem) return golem;
		return null;
	}

	@Nullable
	private static AbstractGolemEntity<?, ?> attacker(DamageSource source) {
		// Tries the source's m_7639_ entity first and m_7640_ only when that isn't a golem, so a
		// projectile hit still finds one attacker.
		var golem = golemOf(source.m_7639_());
		return golem != null ? golem : golemOf(source.m_7640_());
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		// The golem under attack reacts before the attacker; when a golem hits a golem, both run.
		if (event.getEntity() instanceof AbstractGolemEntity<?, ?> golem)
			golem.getModifiers().forEach((mod, lv) -> mod.onAttacked(golem, event, lv));
		var attacker = attacker(event.getSource());
		if (attacker != null) attacker.getModifiers().forEach((mod, lv) -> mod.onAttackTarget(attacker, event, lv));
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		if (event.getEntity() instanceof AbstractGolemEntity<?, ?> golem) {
			golem.getModifiers().forEach((mod, lv) -> mod.onHurt(golem, event, lv));
			// The division applies to the amount after the golem's own modifiers have run. With a
			// reduction of 0.5, 10 damage becomes 10 / 1.5, about 6.67; at 0 nothing changes.
			event.setAmount(event.getAmount() / (1 + (float) golem.m_21133_(GolemTypes.DYNAMIC_REDUCTION.get())));
		}
		var attacker = attacker(event.getSource());
		// The attacker's hooks run after the reduction, so they see the reduced amount.
		if (attacker != null) attacker.getModifiers().forEach((mod, lv) -> mod.onHurtTarget(attacker, event, lv));
	}

	@SubscribeEvent
	public static void onDamage(LivingDamageEvent event) {
		if (event.getEntity() instanceof AbstractGolemEntity<?, ?> golem)
			golem.getModifiers().forEach((mod, lv) -> mod.onDamaged(golem, event, lv));
	}

	/** The damage tracker's stages of a hit. */
	public static class Attacks implements AttackListener {

		@Override
		public void onHurt(AttackCache cache) {
			var event = cache.getLivingHurtEvent();
			// Stages without a hurt event give no attacker and are skipped.
			var attacker = event == null ? null : attacker(event.getSource());
			if (attacker != null) attacker.getModifiers().forEach((mod, lv) -> mod.modifyDamage(cache, attacker, lv));
		}

		@Override
		public void onDamageFinalized(AttackCache cache) {
			// The target's onDamageMax runs before the attacker's finalizeHurtTarget.
			if (cache.getAttackTarget() instanceof AbstractGolemEntity<?, ?> golem)
				golem.getModifiers().forEach((mod, lv) -> mod.onDamageMax(cache, golem, lv));
			var event = cache.getLivingDamageEvent();
			var attacker = event == null ? null : attacker(event.getSource());
			if (attacker != null) attacker.getModifiers().forEach((mod, lv) -> mod.finalizeHurtTarget(cache, attacker, lv));
		}

	}

}
