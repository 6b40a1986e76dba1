/*
 * Gives a golem a six-slot item handler for items kept outside its equipment slots. Each slot is
 * reached through an ItemWrapper that reads and writes the handler on every call instead of
 * holding its own stack. Equipment slots are wrapped the same way through getWrapperOfHand. The
 * projectile lookup checks the two arrow slots in order before deferring to the parent. The same
 * handler is exposed to Forge as the item handler capability.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.core.IGolemPart;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A golem that wears equipment and holds weapons, and keeps a few more items: a backup weapon,
 * two arrow stacks, a banner, a skin and a route. Those are its inventory.
 */
public abstract class SweepGolemEntity<T extends SweepGolemEntity<T, P>, P extends IGolemPart<P>> extends AbstractGolemEntity<T, P> {

	/**
	 * Indices into the handler; each must stay below its size of 6.
	 */
	private static final int BACKUP = 0, ARROW = 1, ARROW_2 = 2, BANNER = 3, SKIN = 4, ROUTE = 5;

	private final ItemStackHandler inventory = new ItemStackHandler(6);
	/**
	 * Created once, so every capability query hands out the same handler instance.
	 */
	private final LazyOptional<ItemStackHandler> inventoryCap = LazyOptional.of(() -> inventory);

	protected SweepGolemEntity(EntityType<T> type, Level level) {
		super(type, level);
	}

	public ItemWrapper getWrapperOfHand(EquipmentSlot slot) {
		return ItemWrapper.of(() -> m_6844_(slot), stack -> m_8061_(slot, stack));
	}

	private ItemWrapper slot(int i) {
		// The lambdas capture only the index, so a wrapper stays valid and sees the current stack
		// whenever it is used.
		return ItemWrapper.of(() -> inventory.getStackInSlot(i), stack -> inventory.setStackInSlot(i, stack));
	}

	public ItemWrapper getBackupHand() {
		return slot(BACKUP);
	}

	public ItemWrapper getArrowSlot() {
		return slot(ARROW);
	}

	public ItemWrapper getArrowSlot2() {
		return slot(ARROW_2);
	}

	public ItemWrapper getBannerSlot() {
		return slot(BANNER);
	}

	public ItemWrapper getSkinSlot() {
		return slot(SKIN);
	}

	public ItemWrapper getRouteSlot() {
		return slot(ROUTE);
	}

	/** The ammo for a projectile weapon: the first of its arrow slots that holds what the weapon takes. */
	@Override
	public ItemStack m_6298_(ItemStack weapon) { // getProjectile
		// Example: first arrow slot empty and second holding arrows, with a bow whose ammo test
		// accepts arrows: the second slot's stack is returned. With no match, or an item that is
		// not a projectile weapon, the parent decides.
		if (weapon.m_41720_() instanceof ProjectileWeaponItem w)
			for (ItemWrapper slot : new ItemWrapper[]{getArrowSlot(), getArrowSlot2()})
				if (w.m_6437_().test(slot.getItem())) return slot.getItem();
		return super.m_6298_(weapon);
	}

	@Override
	public <C> LazyOptional<C> getCapability(Capability<C> cap, @Nullable Direction side) {
		// The side is ignored, so every side sees all six slots; other capabilities go to the
		// parent.
		return cap == ForgeCapabilities.ITEM_HANDLER ? inventoryCap.cast() : super.getCapability(cap, side);
	}

}
