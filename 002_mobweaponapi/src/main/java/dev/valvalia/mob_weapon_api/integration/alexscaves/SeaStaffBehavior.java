/*
 * Fires Alex's Caves water bolts for a mob-held sea staff. The server spawns one bolt, or three
 * with Triple Splash. Each bolt is aimed at the target's mid-height when a target is given, or
 * else along the user's own facing. Enchantments on the stack set each bolt's options. Both sides
 * play the cast sound and set and return the same 20-tick cooldown.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.WaterBoltEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IInstantWeaponBehavior;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SeaStaffBehavior implements IInstantWeaponBehavior {

	@Override
	public double range(ProjectileWeaponUser user, ItemStack stack) {
		return 32;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, @Nullable LivingEntity target) {
		var golem = user.user();
		var level = golem.m_9236_();
		var hand = InteractionHand.MAIN_HAND;
		level.m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), ACSoundRegistry.SEA_STAFF_CAST.get(), SoundSource.PLAYERS, 0.5F, level.m_213780_().m_188501_() * 0.45F + 0.75F);
		golem.m_6674_(hand);
		float seekAmount = stack.getEnchantmentLevel(ACEnchantmentRegistry.SOAK_SEEKING.get());
		int cd = 20;
		if (!level.f_46443_) {
			// Bolt 0 flies straight, and with Triple Splash bolts 1 and 2 are turned 50 degrees to
			// either side of the aim yaw.
			int bolts = stack.getEnchantmentLevel(ACEnchantmentRegistry.TRIPLE_SPLASH.get()) > 0 ? 3 : 1;
			for (int i = 0; i < bolts; i++) {
				float shootRot = i == 0 ? 0 : i == 1 ? -50.0F : 50.0F;
				WaterBoltEntity bolt = new WaterBoltEntity(level, golem);
				float rot = golem.f_20885_ + 45F;
				// Every bolt starts from the same point: about 1.1 body widths out at the offset
				// angle, and 0.4 below the y value this line reads.
				bolt.m_6034_(golem.m_20185_() - golem.m_20205_() * 1.100000023841858 * Mth.m_14031_(rot * Mth.f_144851_), golem.m_20188_() - 0.4000000059604645, golem.m_20189_() + golem.m_20205_() * 1.100000023841858 * Mth.m_14089_(rot * Mth.f_144851_));
				Vec3 to = null;
				float aimYaw = golem.m_146908_() + shootRot;
				float aimPitch = golem.m_146909_();
				if (target != null) {
					to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(golem.m_146892_());
					// The target's horizontal direction is turned into degrees. For example, to =
					// (0, y, 1) gives atan2(1, 0) = 90°, minus 90 = yaw 0, before the side bolts'
					// offset is added.
					aimYaw = (float) (Mth.m_14136_(to.f_82481_, to.f_82479_) * 57.2957763671875) - 90 + shootRot;
					// Pitch is negative when the target is above. A rise of 1 over a horizontal
					// distance of 1 gives -45°.
					aimPitch = (float) -(Mth.m_14136_(to.f_82480_, to.m_165924_()) * 57.2957763671875);
				}
				// The first bolt gets speed 2.0 and side bolts 1.0, with a spread of 12.
				bolt.m_37251_(golem, aimPitch, aimYaw, -20.0F, i > 0 ? 1.0f : 2.0f, 12.0F);
				if (stack.getEnchantmentLevel(ACEnchantmentRegistry.ENVELOPING_BUBBLE.get()) > 0) {
					bolt.setBubbling(golem.m_217043_().m_188499_());
				}
				if (stack.getEnchantmentLevel(ACEnchantmentRegistry.BOUNCING_BOLT.get()) > 0) {
					bolt.ricochet = true;
				}
				// Soak Seeking adds 0.2 per level on top of 0.3, so level 2 gives 0.7.
				bolt.seekAmount = 0.3F + seekAmount * 0.2F;
				if (target != null) {
					bolt.setArcingTowards(target.m_20148_());
				}
				level.m_7967_(bolt);
			}
			if (!user.bypassAllConsumption()) {
				// One point of durability is used per cast, not per bolt.
				stack.m_41622_(1, golem, e -> e.m_21190_(hand));
			}
		}
		this.setCD(golem, stack, cd);
		return cd;
	}

}
