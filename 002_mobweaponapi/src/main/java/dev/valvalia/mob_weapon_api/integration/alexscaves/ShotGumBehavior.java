/*
 * Fires Alex's Caves gumballs for a mob-held shot gum. Loaded gumballs are kept on the stack, and
 * when they run out one is reloaded from the user's item-handler inventory. The server plays the
 * sounds, reloads, and spawns two gumballs, or one with Explosive Flavor, each set from the
 * stack's enchantments. The client only sets a cooldown. Firing costs 10 ticks, and an empty click
 * with nothing to reload costs 20.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.GumballEntity;
import com.github.alexmodguy.alexscaves.server.item.ShotGumItem;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IInstantWeaponBehavior;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.jetbrains.annotations.Nullable;

public class ShotGumBehavior implements IInstantWeaponBehavior {

	@Override
	public boolean hasAmmo(ProjectileWeaponUser user, ItemStack stack) {
		// The weapon counts as usable while the stack still holds loaded gumballs or the inventory
		// has a stack that matches the ammo test.
		return ShotGumItem.hasAmmo(stack) || !findGumball(user.user()).m_41619_();
	}

	@Override
	public double range(ProjectileWeaponUser user, ItemStack stack) {
		return 16;
	}

	@Override
	public int trigger(ProjectileWeaponUser user, ItemStack stack, @Nullable LivingEntity target) {
		var golem = user.user();
		var level = golem.m_9236_();
		// Nothing is fired or used up on the client; it only mirrors the normal 10-tick cooldown.
		if (level.f_46443_) {
			this.setCD(golem, stack, 10);
			return 10;
		}
		if (!ShotGumItem.hasAmmo(stack)) {
			int slot = findGumballSlot(golem);
			if (slot < 0) {
				level.m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), ACSoundRegistry.SHOTGUM_EMPTY.get(), golem.m_5720_(), 1.0F, 1.0F);
				this.setCD(golem, stack, 20);
				return 20;
			}
			// A reload sets four gumballs, and the shot below takes one right away, so one ammo
			// item gives four shots.
			ShotGumItem.setGumballsLeft(stack, 4);
			if (!user.bypassAllConsumption()) {
				golem.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> h.extractItem(slot, 1, false));
			}
			level.m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), ACSoundRegistry.SHOTGUM_RELOAD.get(), golem.m_5720_(), 1.0F, 1.0F);
		}
		level.m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), ACSoundRegistry.SHOTGUM_SHOOT.get(), golem.m_5720_(), 1.0F, 1.0F);
		boolean ricochet = stack.getEnchantmentLevel(ACEnchantmentRegistry.TARGETED_RICOCHET.get()) > 0;
		boolean split = stack.getEnchantmentLevel(ACEnchantmentRegistry.TRIPLE_SPLIT.get()) > 0;
		boolean explosive = stack.getEnchantmentLevel(ACEnchantmentRegistry.EXPLOSIVE_FLAVOR.get()) > 0;
		// Bouncy Ball adds two bounces per level, so level 1 allows 6.
		int maxBounces = 4 + stack.getEnchantmentLevel(ACEnchantmentRegistry.BOUNCY_BALL.get()) * 2;
		boolean mainHand = golem.m_21205_() == stack;
		// A left-side launch point is used when the stack is held in the main hand and the main
		// arm is left, or is not in the main hand and the main arm is right.
		boolean leftHand = mainHand && golem.m_5737_() == HumanoidArm.LEFT || !mainHand && golem.m_5737_() == HumanoidArm.RIGHT;
		int count = explosive ? 1 : 2;
		for (int i = 0; i < count; i++) {
			var gumball = new GumballEntity(level, golem);
			// The launch offset is rotated by pitch and then yaw. For example, a right-side,
			// non-explosive pair puts the first ball at x = 0.15 - 0.35 = -0.2 and the second at
			// -0.5, both 0.75 forward.
			Vec3 relative = (new Vec3((explosive ? 0 : i < 1 ? 0.15F : -0.15F) + (leftHand ? 0.35F : -0.35F), 0, 0.75F)).m_82496_(-golem.m_146909_() * Mth.f_144851_).m_82524_(-golem.f_20885_ * Mth.f_144851_);
			gumball.m_146884_(golem.m_20182_().m_82520_(0, golem.m_20206_() * 0.8F, 0).m_82549_(relative));
			gumball.setTargetsOnBounce(ricochet);
			gumball.setSplitsOnHit(split);
			gumball.setExplosive(explosive);
			Vec3 to = null;
			float aimYaw = golem.m_146908_();
			float aimPitch = golem.m_146909_();
			if (target != null) {
				to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(golem.m_146892_());
				aimYaw = (float) (Mth.m_14136_(to.f_82481_, to.f_82479_) * 57.2957763671875) - 90;
				aimPitch = (float) -(Mth.m_14136_(to.f_82480_, to.m_165924_()) * 57.2957763671875);
			}
			// Explosive gumballs are slower (0.5 against 1.5). Both kinds use a spread of 5.
			gumball.m_37251_(golem, aimPitch, aimYaw, 0.0F, explosive ? 0.5F : 1.5F, 5.0F);
			gumball.setMaximumBounces(maxBounces);
			gumball.setDamage(4);
			level.m_7967_(gumball);
		}
		// The count is clamped at 0 so that repeated firing never makes it negative.
		ShotGumItem.setGumballsLeft(stack, Math.max(ShotGumItem.getGumballsLeft(stack) - 1, 0));
		golem.m_6674_(InteractionHand.MAIN_HAND);
		this.setCD(golem, stack, 10);
		return 10;
	}

	/**
	 * Returns the first matching ammo stack, or the empty stack when there is none or the entity
	 * has no item handler.
	 */
	private static ItemStack findGumball(LivingEntity golem) {
		int slot = findGumballSlot(golem);
		if (slot < 0) return ItemStack.f_41583_;
		var inv = golem.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		return inv.map(h -> h.getStackInSlot(slot)).orElse(ItemStack.f_41583_);
	}

	/**
	 * Gives the index of the first non-empty slot that passes the ammo test, or -1. The slot is
	 * found again each time, so the index is only used right away.
	 */
	private static int findGumballSlot(LivingEntity golem) {
		var cap = golem.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		if (cap.isEmpty()) return -1;
		var inv = cap.get();
		for (int slot = 0; slot < inv.getSlots(); slot++) {
			var s = inv.getStackInSlot(slot);
			if (!s.m_41619_() && ShotGumItem.AMMO.test(s))
				return slot;
		}
		return -1;
	}

}
