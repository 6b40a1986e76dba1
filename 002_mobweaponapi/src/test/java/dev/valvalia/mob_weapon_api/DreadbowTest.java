/*
 * Drives the Dreadbow through WeaponTestWorld wielders given 16 arrows in slot 0. It checks the
 * volley from a full pull, the short volley from the mob under Relentless Darkness, and that a
 * weak pull fires nothing. arrows gathers every DarkArrowEntity in the level, so each count
 * includes all earlier shots.
 */
package dev.valvalia.mob_weapon_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.WeaponRegistry;
import dev.valvalia.mob_weapon_api.api.ai.MobWeaponUser;
import dev.valvalia.mob_weapon_api.api.projectile.IBowBehavior;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DreadbowTest {
	private final WeaponTestWorld world = new WeaponTestWorld();

	private List<DarkArrowEntity> arrows() {
		return world.level.allEntities().stream().filter(DarkArrowEntity.class::isInstance).map(DarkArrowEntity.class::cast).toList();
	}

	@Test
	void dreadbowRainsArrowsFromAboveTheTarget() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.DREADBOW.get()), 0, 12);
		mob.inventory.setStackInSlot(0, new ItemStack(Items.f_42412_, 16));
		// No arrow exists after 39 ticks; the volley comes on tick 40, when the pull completes.
		world.level.runTicks(39);
		assertTrue(arrows().isEmpty());
		world.level.tick();
		// A full pull of plain arrows: thirty dark arrows falling from up to 15 blocks above the target.
		assertEquals(30, arrows().size());
		double targetY = mob.m_5448_().m_20186_();
		// Each arrow must be over 5 above the target's m_20186_, with its m_20189_ within 8.5 of
		// 12.
		assertTrue(arrows().stream().allMatch(a -> a.m_20186_() > targetY + 5 && Math.abs(a.m_20189_() - 12) <= 8.5));
		assertTrue(world.played(ACSoundRegistry.DREADBOW_RAIN.get()));
		// The whole volley spends one plain arrow (16 down to 15) and one durability of the bow.
		assertEquals(15, mob.inventory.getStackInSlot(0).m_41613_());
		assertEquals(1, mob.m_21205_().m_41773_());
	}

	@Test
	void relentlessDarknessFiresAShortVolleyFromTheMob() {
		var bow = new ItemStack(ACItemRegistry.DREADBOW.get());
		bow.m_41663_(ACEnchantmentRegistry.RELENTLESS_DARKNESS.get(), 1);
		var mob = world.wielder(bow, 0, 12);
		mob.inventory.setStackInSlot(0, new ItemStack(Items.f_42412_, 16));
		// Three ticks are far short of the full pull, yet the enchanted bow has already fired.
		world.level.runTicks(3);
		int volley = arrows().size();
		assertTrue(volley >= 1 && volley <= 2);
		// Arrows start within 3 of the mob with an m_20184_ z above 3, unlike the rain, which
		// falls near the target.
		assertTrue(arrows().stream().allMatch(a -> a.m_20270_(mob) < 3 && a.m_20184_().f_82481_ > 3));
		assertTrue(!world.played(ACSoundRegistry.DREADBOW_RAIN.get()));
	}

	@Test
	void weakPullDoesNotShoot() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.DREADBOW.get()), 0, 12);
		mob.inventory.setStackInSlot(0, new ItemStack(Items.f_42412_, 16));
		var bow = (IBowBehavior) WeaponRegistry.get(mob.m_21205_());
		var user = new MobWeaponUser(mob);
		// One tick of pull gives a power below 0.1. shootArrow at that power still returns a
		// 10-tick wait but spawns nothing and leaves all 16 arrows.
		float weak = bow.getPowerForTime(user, mob.m_21205_(), 1);
		assertTrue(weak < 0.1F);
		assertEquals(10, bow.shootArrow(user, weak, mob.m_21205_(), InteractionHand.MAIN_HAND));
		assertTrue(arrows().isEmpty());
		assertEquals(16, mob.inventory.getStackInSlot(0).m_41613_());
	}
}
