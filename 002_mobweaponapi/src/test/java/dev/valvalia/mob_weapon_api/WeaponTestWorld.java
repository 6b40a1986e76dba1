/*
 * Builds the world the weapon tests run in: a ServerLevel with a floor, plain zombies as targets
 * and victims, and Wielder zombies that hold a weapon and a target. Each test class makes one
 * world per test instance and then steps level itself. It reads the results back through the
 * level's entity list and through played, which checks the recorded sounds.
 */
package dev.valvalia.mob_weapon_api;

import dev.valvalia.mob_weapon_api.api.ai.WeaponUseGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A level with a floor, and mobs that wield their main-hand weapon through the runtime, as a mod
 * using this API sets them up.
 */
class WeaponTestWorld {
	final ServerLevel level = new ServerLevel();

	WeaponTestWorld() {
		// Mods are loaded before the floor is placed, since the tests look up mod registry entries
		// such as items, enchantments and sounds.
		ModLoader.loadMods();
		// The floor is four layers thick, y 60 to 63, over x and z from -40 to 40, so every mob
		// placed at y 64 stands on it.
		level.fillBlocks(new BlockPos(-40, 60, -40), new BlockPos(40, 63, 40), Blocks.f_50069_.m_49966_());
	}

	/** A zombie with a small inventory that the weapons look their ammo up in. */
	static class Wielder extends Zombie {
		/**
		 * The inventory has four slots. Its capability is the only one this zombie answers.
		 */
		final ItemStackHandler inventory = new ItemStackHandler(4);

		Wielder(ServerLevel level) {
			super(EntityType.f_20501_, level);
			// WeaponUseGoal has priority 1, ahead of melee at 2, so the goal selector picks weapon
			// use whenever it can run, and melee only otherwise.
			f_21345_.m_25352_(1, new WeaponUseGoal(this));
			f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
		}

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any capability other than ITEM_HANDLER gets an empty LazyOptional.
			return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> inventory).cast() : LazyOptional.empty();
		}
	}

	Zombie zombie(double x, double z) {
		Zombie mob = new Zombie(level);
		// Placed at y 64, just above the floor's top layer at 63, with both angles zero.
		mob.m_7678_(x, 64, z, 0, 0);
		level.m_7967_(mob);
		return mob;
	}

	/** A wielder at (x, 64, 0) holding the weapon, aimed at a zombie that far to the south. */
	Wielder wielder(ItemStack weapon, double x, double targetDistance) {
		Wielder mob = new Wielder(level);
		mob.m_7678_(x, 64, 0, 0, 0);
		// The weapon is set before the mob enters the level, so it is held from the mob's first
		// tick.
		mob.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, weapon);
		level.m_7967_(mob);
		// The target zombie is spawned in line with the wielder, at the same x and at z =
		// targetDistance, then set through m_6710_.
		mob.m_6710_(zombie(x, targetDistance));
		return mob;
	}

	<T> long count(Class<T> type) {
		return level.allEntities().stream().filter(type::isInstance).count();
	}

	boolean played(net.minecraft.sounds.SoundEvent sound) {
		// Compares SoundEvent instances by identity, so the argument must be the registered
		// instance taken from its registry object.
		return level.playedSounds().stream().anyMatch(s -> s.sound() == sound);
	}
}
