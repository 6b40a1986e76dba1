/*
 * Subclasses call the addSlot overloads from fillMenu to register the golem's slots with the
 * equipment menu. Each hinted slot records its name under the index the menu returns. The screen
 * provider turns that name into the slot's tooltip. The hint map belongs to this instance, so
 * tooltips come only from slots this control added.
 */
package dev.valvalia.modulargolems.content.core;

import dev.valvalia.l2library.base.menu.base.MenuLayoutConfig;
import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The slots that a kind of golem gives its equipment menu, and what its screen says of them: an
 * empty slot added with a hint names what goes there.
 */
public abstract class GolemMenuControl<T extends AbstractGolemEntity<?, ?>> {

	private final EquipmentsMenu menu;
	protected final T golem;
	/**
	 * Maps the slot index returned by addGolemSlot to the name used in the tooltip's translation
	 * key.
	 */
	private final Map<Integer, String> hints = new HashMap<>();

	public GolemMenuControl(EquipmentsMenu menu, T golem) {
		this.menu = menu;
		this.golem = golem;
	}

	/** Adds the golem's slots to the menu. */
	public abstract void fillMenu();

	protected void addSlot(String name, Supplier<ItemWrapper> item, boolean hint, Predicate<ItemStack> valid) {
		// Both overloads without a max cap the slot at 64 items.
		addSlot(name, item, hint, valid, 64);
	}

	protected void addSlot(String name, Supplier<ItemWrapper> item, boolean hint, Predicate<ItemStack> valid, int max) {
		// Wraps the stack test in a BiPredicate that ignores the slot index.
		add(name, item, hint, (i, e) -> valid.test(e), max);
	}

	/** The test is given the slot's index and the stack. */
	protected void addSlot(String name, Supplier<ItemWrapper> item, boolean hint, BiPredicate<Integer, ItemStack> valid) {
		add(name, item, hint, valid, 64);
	}

	private void add(String name, Supplier<ItemWrapper> item, boolean hint, BiPredicate<Integer, ItemStack> valid, int max) {
		int index = menu.addGolemSlot(name, item, valid, max);
		// Slots added without a hint have no entry here, so their tooltip list is empty.
		if (hint) hints.put(index, name);
	}

	/** A hand takes any item; an armour slot takes what a mob would wear there. */
	protected boolean isValid(EquipmentSlot slot, ItemStack stack) {
		// Mob.m_147233_ gives the slot an item is worn in; a stack fits an armour slot only when
		// that slot matches.
		return slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND || Mob.m_147233_(stack) == slot;
	}

	public Optional<ScreenProvider> getScreenProvider() {
		return Optional.of(new ScreenProvider() {
			/** The layout's background already shows the slots. */
			@Override
			public void render(MenuLayoutConfig.ScreenRenderer renderer, GuiGraphics g, float partialTick) {
			}

			@Override
			public List<Component> addSlotTooltip(Slot slot) {
				// The lookup uses f_40219_, which has to be the same number addGolemSlot returned.
				// A hint named weapon gives the key modulargolems.slot.weapon.
				String name = hints.get(slot.f_40219_);
				return name == null ? List.of() : List.of(Component.m_237115_("modulargolems.slot." + name));
			}
		});
	}

	/** What the equipment screen draws over the layout, and the tooltip of an empty slot. */
	public interface ScreenProvider {

		void render(MenuLayoutConfig.ScreenRenderer renderer, GuiGraphics g, float partialTick);

		List<Component> addSlotTooltip(Slot slot);

	}

}
