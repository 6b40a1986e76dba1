/*
 * Lets a mob use the Dreadbow: it decides whether the mob can fire, sets how long a full pull
 * takes from the bow's enchantments, turns pull time into power, and fires. A normal shot rains
 * arrows down on the mob's attack target from a point found by climbing through air above it.
 * Relentless Darkness switches to a quick direct volley through shootRelentless. Shaded Respite,
 * while the holder is not in light, lets the bow fire a plain arrow with no ammo and spares
 * durability. shootArrow returns 10 on every path except the Relentless one, which returns
 * shootRelentless's 3.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.github.alexmodguy.alexscaves.server.potion.DarknessIncarnateEffect;

import dev.valvalia.mob_weapon_api.api.projectile.BowUseContext;
import dev.valvalia.mob_weapon_api.api.projectile.IBowBehavior;
import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class DreadbowBehavior implements IBowBehavior {

	@Override
	public boolean hasProjectile(ProjectileWeaponUser user, ItemStack stack) {
		// Shaded Respite allows firing without arrows
		if (stack.getEnchantmentLevel(ACEnchantmentRegistry.SHADED_RESPITE.get()) > 0) {
			return true;
		}
		// Without Shaded Respite, the bow can fire only when the user's preferred projectile for
		// this bow is not empty.
		return !user.getPreferredProjectile(stack).m_41619_();
	}

	/**
	 * Shared by the pull-time calculation and shootArrow, so Relentless Darkness changes both the
	 * pull length and the firing mode.
	 */
	public static boolean isRelentless(ItemStack stack) {
		return stack.getEnchantmentLevel(ACEnchantmentRegistry.RELENTLESS_DARKNESS.get()) > 0;
	}

	@Override
	public int getStandardPullTime(BowUseContext user, ItemStack stack) {
		// Example: Dark Nock level 2 gives 40 - 16 = 24 ticks. Relentless Darkness ignores Dark
		// Nock.
		if (isRelentless(stack)) {
			// Relentless Darkness uses a very short pull
			return 3;
		}
		// Dark Nock shortens the pull by 8 ticks per level (faster arrow rain)
		return 40 - 8 * stack.getEnchantmentLevel(ACEnchantmentRegistry.DARK_NOCK.get());
	}

	@Override
	public float getPowerForTime(BowUseContext user, ItemStack stack, int pullTime) {
		// The pull time is recomputed here, so power always scales with the same enchantment rules
		// as the pull.
		int maxLoad = getStandardPullTime(user, stack);
		float f = pullTime / (float) maxLoad;
		// Eases the pull fraction f. For half of a 40-tick pull, f = 0.5 and (0.25 + 1) / 3 ≈
		// 0.417. A full pull gives (1 + 2) / 3 = 1, and longer pulls are capped at 1.
		f = (f * f + f * 2f) / 3f;
		return Math.min(f, 1f);
	}

	@Override
	public int shootArrow(BowUseContext user, float power, ItemStack stack, InteractionHand hand) {
		var golem = user.user();
		var level = golem.m_9236_();
		// Holders that are not mobs, and mobs with no attack target, return without firing or
		// consuming anything.
		if (!(golem instanceof Mob mob) || mob.m_5448_() == null) {
			return 10;
		}
		var target = mob.m_5448_();
		ItemStack ammo = user.getPreferredProjectile(stack);
		// Respite needs both the enchantment and the holder being out of light, checked with the
		// value 11.
		boolean respite = stack.getEnchantmentLevel(ACEnchantmentRegistry.SHADED_RESPITE.get()) > 0
						&& !DarknessIncarnateEffect.isInLight(golem, 11);
		// Shaded Respite without ammo fires a plain arrow in the dark
		if (respite && ammo.m_41619_()) {
			// The substitute arrow stack is made here and does not come from the mob's inventory.
			ammo = new ItemStack(Items.f_42412_);
		}
		if (ammo.m_41619_()) {
			return 10;
		}
		// The Relentless path ignores the pull power and fires at full power.
		if (isRelentless(stack)) {
			return shootRelentless(golem, stack, ammo, target, user);
		}
		// shotPower is raised to at least 0.1, so any power at or below 0.1 returns without firing.
		var shotPower = Math.max(power, 0.1F);
		if (shotPower <= 0.1F) {
			return 10;
		}
		// Precise Volley lowers dark-arrow damage from 3 to 2 and removes spread. Twilight
		// Perfection marks dark arrows as perfect shots and doubles the base damage of other
		// arrows.
		boolean precise = stack.getEnchantmentLevel(ACEnchantmentRegistry.PRECISE_VOLLEY.get()) > 0;
		boolean perfectShot = stack.getEnchantmentLevel(ACEnchantmentRegistry.TWILIGHT_PERFECTION.get()) > 0;
		golem.m_5496_(ACSoundRegistry.DREADBOW_RELEASE.get(), 1.0F, 1.0F);
		var hit = target.m_20182_();
		// climb up from the target through air, at most 15 blocks, to find where the arrows fall from
		var skyPos = new BlockPos.MutableBlockPos(hit.f_82479_, hit.f_82480_ + 1.5D, hit.f_82481_);
		int maxFallHeight = 15;
		// The climb stops at the level's upper limit, at the first block that is not air, or after
		// 15 steps. A target at y 64 starts the search at block 65 and can reach block 80 at most.
		for (int k = 0; skyPos.m_123342_() < level.m_151558_() && level.m_46859_(skyPos) && k < maxFallHeight; k++) {
			skyPos.m_142448_(skyPos.m_123342_() + 1);
		}
		// plain arrows, with no potion colour (-1), are replaced by dark arrows
		boolean darkArrows = ProjectileUtil.m_37300_(golem, ammo, shotPower) instanceof Arrow probeArrow && probeArrow.m_36889_() == -1;
		// Arrow count is ceil(max × power). Power 0.417 gives ceil(12.5) = 13 dark arrows or
		// ceil(3.33) = 4 plain ones, and full power gives 30 or 8.
		int maxArrows = darkArrows ? 30 : 8;
		int count = (int) Math.ceil(maxArrows * shotPower);
		for (int i = 0; i < count; i++) {
			AbstractArrow arrow;
			if (darkArrows) {
				DarkArrowEntity dreadArrow = new DarkArrowEntity(level, golem);
				dreadArrow.setShadowArrowDamage(precise ? 2.0F : 3.0F);
				dreadArrow.setPerfectShot(perfectShot);
				arrow = dreadArrow;
			} else {
				// A fresh arrow is made from the ammo on each pass, so tipped or special ammo
				// keeps its own entity type.
				arrow = ProjectileUtil.m_37300_(golem, ammo, shotPower);
				if (perfectShot) {
					arrow.m_36781_(arrow.m_36789_() * 2.0D);
				}
			}
			// Each arrow spawns at a random offset from the centre of the sky block: up to ±8
			// blocks across and ±2 blocks up or down.
			Vec3 spawn = skyPos.m_252807_().m_82520_(level.f_46441_.m_188501_() * 16.0F - 8.0F, level.f_46441_.m_188501_() * 4.0F - 2.0F, level.f_46441_.m_188501_() * 16.0F - 8.0F);
			// Rerolls up to six more times while the chosen block is not air and its fluid state
			// is empty. If the last roll still fails that test, the arrow falls back to the sky
			// block's centre.
			for (int tries = 0; tries < 6 && !level.m_46859_(BlockPos.m_274446_(spawn)) && level.m_6425_(BlockPos.m_274446_(spawn)).m_76178_(); tries++) {
				spawn = skyPos.m_252807_().m_82520_(level.f_46441_.m_188501_() * 16.0F - 8.0F, level.f_46441_.m_188501_() * 4.0F - 2.0F, level.f_46441_.m_188501_() * 16.0F - 8.0F);
			}
			if (!level.m_46859_(BlockPos.m_274446_(spawn)) && level.m_6425_(BlockPos.m_274446_(spawn)).m_76178_()) {
				spawn = skyPos.m_252807_();
			}
			arrow.m_146884_(spawn);
			// Each arrow aims at the target's position as it was at release, so every arrow in the
			// volley converges on that one point.
			var shootTo = hit.m_82546_(spawn);
			// Spread is 0 with Precise Volley. Otherwise it is 20 for dark arrows or 5 for others,
			// plus 0 to 10. A 25% roll then replaces it with a value below 1.
			var randomness = precise ? 0.0F : (darkArrows ? 20.0F : 5.0F) + level.f_46441_.m_188501_() * 10.0F;
			if (!precise && level.f_46441_.m_188501_() < 0.25F) {
				randomness = level.f_46441_.m_188501_();
			}
			// Launch speed is random, from 0.5 to 2.0.
			arrow.m_6686_(shootTo.f_82479_, shootTo.f_82480_, shootTo.f_82481_, 0.5F + 1.5F * level.f_46441_.m_188501_(), randomness);
			// Pickup is limited to creative mode, so arrows from the rain cannot be collected as
			// free ammo.
			arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
			level.m_7967_(arrow);
		}
		if (darkArrows) {
			// The rain sound plays at the target's position, not at the shooter, and only for dark
			// arrows.
			level.m_6263_(null, hit.f_82479_, hit.f_82480_, hit.f_82481_, ACSoundRegistry.DREADBOW_RAIN.get(), SoundSource.PLAYERS, 12.0F, 1.0F);
		}
		// The bow loses durability unless respite is active. One ammo is removed unless respite is
		// active and the ammo is a plain arrow. That covers the substitute stack made above.
		if (!user.bypassAllConsumption()) {
			if (!respite) {
				// The hand is passed so the break callback can report the correct hand for the
				// bow.
				stack.m_41622_(1, golem, e -> e.m_21190_(hand));
			}
			if (!respite || !ammo.m_150930_(Items.f_42412_)) {
				ammo.m_41774_(1);
			}
		}
		return 10;
	}

	/**
	 * Direct volley aimed at the target's mid-height, or along the holder's view when there is no
	 * target. Dark arrows fire 1 or 2 shots at random, other ammo fires exactly one. Spread grows
	 * by 2 per arrow: 0.5, then 2.5.
	 */
	private int shootRelentless(LivingEntity golem, ItemStack stack, ItemStack ammo, LivingEntity target, BowUseContext user) {
		// Respite is recomputed here with the same rule as in shootArrow, because only the ammo
		// stack is passed in.
		var level = golem.m_9236_();
		boolean respite = stack.getEnchantmentLevel(ACEnchantmentRegistry.SHADED_RESPITE.get()) > 0
						&& !DarknessIncarnateEffect.isInLight(golem, 11);
		// The probe arrow is never spawned. It only shows whether the ammo makes a plain arrow
		// with no potion colour.
		var probe = ProjectileUtil.m_37300_(golem, ammo, 1.0F);
		boolean darkArrows = probe instanceof Arrow probeArrow && probeArrow.m_36889_() == -1;
		int count = darkArrows ? 1 + golem.m_217043_().m_188503_(2) : 1;
		float randomness = 0.5F;
		// Aims from the holder's eye position toward half the target's height. With no target, it
		// uses the holder's view vector.
		var look = target != null
						? target.m_20182_().m_82520_(0, target.m_20206_() * 0.5D, 0).m_82546_(golem.m_146892_()).m_82541_()
						: golem.m_20252_(1.0F);
		golem.m_5496_(ACSoundRegistry.DREADBOW_RELEASE.get(), 1.0F, 1.0F);
		for (int i = 0; i < count; i++) {
			AbstractArrow arrow;
			if (darkArrows) {
				var dreadArrow = new DarkArrowEntity(level, golem);
				dreadArrow.setShadowArrowDamage(2.0F);
				arrow = dreadArrow;
			} else {
				arrow = ProjectileUtil.m_37300_(golem, ammo, 1.0F);
			}
			// Each arrow is nudged by up to ±0.5 blocks on every axis from where it was created.
			arrow.m_146884_(arrow.m_20182_().m_82520_(level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F));
			// Speed is 4 to 7, much faster than the rain arrows.
			arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 4F + 3F * level.f_46441_.m_188501_(), randomness);
			randomness += 2F;
			arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
			level.m_7967_(arrow);
		}
		if (!user.bypassAllConsumption()) {
			if (!respite) {
				// Durability loss always reports the main hand here, whichever hand holds the bow.
				stack.m_41622_(1, golem, e -> e.m_21190_(InteractionHand.MAIN_HAND));
			}
			if (!respite || !ammo.m_150930_(Items.f_42412_)) {
				ammo.m_41774_(1);
			}
		}
		// Returns 3, not the 10 the rain path uses.
		return 3;
	}
}
