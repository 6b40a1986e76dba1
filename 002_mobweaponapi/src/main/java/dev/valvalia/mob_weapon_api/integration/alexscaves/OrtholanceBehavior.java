/*
 * Lets a mob use the Ortholance as a held weapon. On release, trigger lunges the mob toward its
 * target, or along its view, with a strength set by hold time and Flinging. On the server, holds
 * of at least 10 ticks also spawn wave entities, play a sound, cost one durability and damage
 * living things in a box along the lunge. Tsunami replaces the fan of waves with one large wave,
 * and Second Wave adds a delayed second fan. Every hold that reaches the lunge sets a 20-tick
 * cooldown.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class OrtholanceBehavior implements IHoldWeaponBehavior {

	@Override
	public double range(LivingEntity user, ItemStack stack) {
		return 12;
	}

	@Override
	public int holdTime(LivingEntity user, ItemStack stack) {
		return 60;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, LivingEntity target, int time) {
		var golem = user.user();
		var level = golem.m_9236_();
		// Hold time is clamped to 0 through 60, so holds longer than 60 ticks add nothing.
		int ticks = Mth.m_14045_(time, 0, 60);

		int flinging = stack.getEnchantmentLevel(ACEnchantmentRegistry.FLINGING.get());
		boolean tsunami = stack.getEnchantmentLevel(ACEnchantmentRegistry.TSUNAMI.get()) > 0;

		// A hold of zero or less returns 20 without moving the mob or setting the cooldown.
		if (ticks <= 0) {
			return 20;
		}
		// Example: 60 ticks with Flinging 2 gives 6.0 + 0.2 = 6.2, and 20 ticks with no Flinging
		// gives 2.0.
		float strength = 0.1F * ticks + flinging * 0.1F;

		// momentum boost in XZ plane + small vertical lift
		Vec3 forward = target != null
				? target.m_20182_().m_82546_(golem.m_20182_()).m_82542_(1, 0, 1)
				: golem.m_20252_(1.0f).m_82542_(1, 0, 1);

		// If the target is straight above or below, the flattened vector is nearly zero, so the
		// full view vector is used instead, with its vertical part.
		if (forward.m_82556_() < 1.0E-6D) {
			forward = golem.m_20252_(1.0f);
		}
		Vec3 dir = forward.m_82541_();
		// Vertical lift is 15% of strength. Strength 2 gives a push of 2 forward and 0.3 up.
		Vec3 push = dir.m_82490_(strength).m_82520_(0.0D, strength * 0.15F, 0.0D);
		Vec3 newMotion = golem.m_20184_().m_82549_(push);
		// Waves, sound, durability loss and damage need at least 10 ticks and the server side.
		// Shorter holds only lunge.
		if (ticks >= 10 && !level.f_46443_) {
			level.m_6269_(null, golem, ACSoundRegistry.ORTHOLANCE_WAVE.get(), SoundSource.NEUTRAL, 4.0f, 1.0f);

			stack.m_41622_(1, golem, e -> e.m_21190_(InteractionHand.MAIN_HAND));
			// One pair of waves per 5 ticks: a 60-tick hold gives 12 pairs, and a 10-tick hold
			// gives 2.
			int maxWaves = ticks / 5;
			// Turns the lunge direction into a yaw in degrees, since 57.2957… is 180/π.
			float baseYaw = -(float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 57.2957763671875D);
			if (tsunami) {
				Vec3 center = golem.m_20182_().m_82549_(push);
				var big = new WaveEntity(level, golem);
				big.m_6034_(center.f_82479_, golem.m_20186_(), center.f_82481_);
				big.setLifespan(20);
				big.setWaveScale(5.0F);
				big.setWaitingTicks(2);
				big.m_146922_(baseYaw);
				level.m_7967_(big);
			} else {
				for (int wave = 0; wave < maxWaves; wave++) {
					float progress = (float) wave / maxWaves;
					// Earlier waves live longer: progress 0 gives 6 ticks, and progress 0.5 gives
					// 4.
					int lifespan = 3 + (int) ((1.0F - progress) * 3.0F);
					Vec3 center = golem.m_20182_().m_82549_(push.m_82490_(progress * 2.0F));
					// Each pair starts at ±60° from the lunge and narrows by 15° per wave. The two
					// sides cross once the wave index passes 4.
					spawnWave(level, golem, center, lifespan, baseYaw + 60.0F - (15 * wave), 0);
					spawnWave(level, golem, center, lifespan, baseYaw - 60.0F + (15 * wave), 0);
				}
				// Second Wave adds a delayed follow-up volley
				if (stack.getEnchantmentLevel(ACEnchantmentRegistry.SECOND_WAVE.get()) > 0) {
					// Always at least one follow-up pair, even with a single first wave. Each
					// follow-up waits 8 ticks.
					int maxSecond = Math.max(1, maxWaves - 1);
					for (int wave = 0; wave < maxSecond; wave++) {
						float progress = (float) wave / maxSecond;
						int lifespan = 3 + (int) ((1.0F - progress) * 3.0F);
						Vec3 center = golem.m_20182_().m_82549_(push.m_82490_(progress * 2.0F));
						spawnWave(level, golem, center, lifespan, baseYaw + 60.0F - (15 * wave), 8);
						spawnWave(level, golem, center, lifespan, baseYaw - 60.0F + (15 * wave), 8);
					}
				}
			}
			// The box runs from the mob to push × maxWaves ahead, grown by 1. A push of length 2
			// with 12 waves reaches about 24 blocks.
			var aabb = new AABB(golem.m_20182_(), golem.m_20182_().m_82549_(push.m_82490_(maxWaves))).m_82400_(1);
			// Hits count as a mob attack by the holder.
			var source = golem.m_269291_().m_269333_(golem);
			// Damage is the sum of the stack's main-hand modifier amounts for attack damage.
			double damage = 0;
			for (AttributeModifier modifier : stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
				damage += modifier.m_22218_();
			}
			for (LivingEntity ent : level.m_45976_(LivingEntity.class, aabb)) {
				// Allies, the holder itself and entities out of the holder's line of sight take no
				// damage.
				if (!golem.m_7307_(ent) && !golem.equals(ent) && golem.m_142582_(ent)) {
					ent.m_6469_(source, (float) damage);
					ent.m_8127_();
				}
			}
		}
		// Extra lift of 0.2 when on the ground, plus 0.1 per Flinging level.
		golem.m_20256_(newMotion.m_82520_(0.0D, (golem.m_20096_() ? 0.2F : 0.0F) + flinging * 0.1F, 0.0D));
		golem.f_19812_ = true;
		// The cooldown and the returned delay are both 20.
		setCD(golem, stack, 20);
		return 20;
	}

	/**
	 * Waves spawn at the owner's height, not at the height of the given position. A waiting time
	 * is set only when it is positive.
	 */
	private static void spawnWave(Level level, LivingEntity owner, Vec3 pos, int lifespan, float yaw, int waiting) {
		var w = new WaveEntity(level, owner);
		w.m_6034_(pos.f_82479_, owner.m_20186_(), pos.f_82481_);
		w.setLifespan(lifespan);
		w.m_146922_(yaw);
		if (waiting > 0) w.setWaitingTicks(waiting);
		level.m_7967_(w);
	}
}
