/*
 * Opens a golem's equipment screen on the joined client and drives it with mouse clicks. The tests
 * check who may open it, which items its slots take, how it draws, the form button that syncs to
 * the server, and the tabs to and from the curios list. open makes the owner sneak and interact
 * with the golem, then reads whatever screen Minecraft now shows, so a client must be joined
 * first. click presses the middle of a slot, offset by the screen's left and top.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.l2library.base.menu.base.MenuLayoutConfig;
import dev.valvalia.modulargolems.compat.curio.GolemCuriosListScreen;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.SetFormAppearanceToServer;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsScreen;
import dev.valvalia.modulargolems.content.menu.equipment.FormAppearanceButton;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GolemScreenTest {
	private final GolemWorld world = new GolemWorld();

	/** The owner opens the golem's menu with a sneaking right click; the client shows its screen. */
	private EquipmentsScreen open(AbstractGolemEntity<?, ?> golem) {
		world.player.m_20260_(true);
		world.player.m_36157_(golem, InteractionHand.MAIN_HAND);
		// The cast fails if the interaction opened anything other than an EquipmentsScreen.
		return (EquipmentsScreen) Minecraft.m_91087_().f_91080_;
	}

	private static void click(EquipmentsScreen screen, Slot slot) {
		// Slot coordinates are relative to the screen, so guiLeft and guiTop are added, and the
		// extra 8 lands in the middle of the 16 px slot.
		screen.m_6375_(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8, 0);
	}

	@Test
	void theOwnerPutsASwordInTheGolemsHandAndAStrangerIsRefused() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var client = world.joinClient(golem);
		var stranger = world.player("stranger");
		stranger.m_20260_(true);
		// A sneaking stranger gets PASS and no menu opens, so only the owner gets through open
		// below.
		assertEquals(InteractionResult.PASS, stranger.m_36157_(golem, InteractionHand.MAIN_HAND));
		assertNull(stranger.f_36096_, "no menu opened for a stranger");
		var screen = open(golem);
		// The menu's golem is the client copy that joinClient returned, not the server golem.
		assertSame(client, screen.m_6262_().golem, "the client's menu shows the client's golem");
		// The sword goes on the menu's cursor; clicking slot 0 must move it into the server
		// golem's main hand and leave the cursor empty.
		world.player.f_36096_.m_142503_(new ItemStack(Items.f_42383_));
		click(screen, screen.m_6262_().f_38839_.get(0));
		assertSame(Items.f_42383_, golem.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
		assertTrue(world.player.f_36096_.m_142621_().m_41619_());
	}

	@Test
	void theSweepGolemsScreenHasItsLayoutsSlotsAndRefusesAnItemOfTheWrongKind() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		world.joinClient(golem);
		var screen = open(golem);
		var layout = screen.m_6262_().sprite.get();
		// The menu's slots must match these names one for one, in order, each at the position the
		// layout gives for that name.
		var names = List.of("right_hand", "left_hand", "head", "chest", "legs", "feet", "backup", "arrow_1", "arrow_2", "banner", "skin", "route");
		var slots = screen.m_6262_().f_38839_;
		assertEquals(names.size(), slots.size());
		for (int i = 0; i < names.size(); i++)
			assertEquals(layout.getSlot(names.get(i)), new MenuLayoutConfig.SlotPos(slots.get(i).f_40220_, slots.get(i).f_40221_), names.get(i));
		var ingot = new ItemStack(Items.f_42416_);
		world.player.f_36096_.m_142503_(ingot);
		// Slot 2 is the head slot; an ingot clicked there must stay on the cursor as the same
		// instance.
		click(screen, slots.get(2));
		assertTrue(golem.m_6844_(EquipmentSlot.HEAD).m_41619_(), "an ingot is no helmet");
		assertSame(ingot, world.player.f_36096_.m_142621_());
	}

	@Test
	void theScreenDrawsItsLayoutTheGolemPreviewToFitAndAnEmptySlotsName() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var client = world.joinClient(golem);
		var screen = open(golem);
		var head = screen.m_6262_().f_38839_.get(2);
		int left = screen.getGuiLeft(), top = screen.getGuiTop();
		var g = new GuiGraphics();
		// The mouse rests over the empty head slot, so this render also draws that slot's tooltip.
		screen.m_88315_(g, left + head.f_40220_ + 8, top + head.f_40221_ + 8, 0);
		var kinds = g.draws().stream().map(GuiGraphics.Draw::kind).toList();
		assertEquals("blit", kinds.get(0), "the layout's background first");
		var preview = g.draws().stream().filter(d -> d.kind().equals("entity")).findFirst().orElseThrow();
		assertSame(client, preview.what());
		// The preview is anchored at (left + 32, top + 80) and clipped to the box from (left + 3,
		// top + 16) to (left + 61, top + 88).
		assertEquals(List.of(left + 32, top + 80), List.of(preview.x(), preview.y()));
		assertEquals(List.of(left + 3, top + 16, left + 61, top + 88), List.of(preview.scissor()[0], preview.scissor()[1], preview.scissor()[2], preview.scissor()[3]));
		int scale = (int) g.draws().stream().filter(d -> d.kind().equals("entity scale")).findFirst().orElseThrow().what();
		// The integer scale times m_20206_ must fall in (56, 64]; for a value of 2.7, 21 gives
		// 56.7 and passes, while 24 gives 64.8 and fails.
		assertTrue(scale * golem.m_20206_() > 56 && scale * golem.m_20206_() <= 64, "the golem fills the preview box's 64 px height");
		var tooltip = g.draws().stream().filter(d -> d.kind().equals("tooltip")).findFirst().orElseThrow();
		// The empty head slot's tooltip must hold the single line Helmet.
		assertEquals(List.of("Helmet"), ((List<?>) tooltip.what()).stream().map(c -> ((Component) c).getString()).toList());
	}

	@Test
	void theFormButtonCyclesTheFormBothWaysAndTheServerGetsIt() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var client = world.joinClient(golem);
		var screen = open(golem);
		var button = screen.m_6702_().stream().filter(FormAppearanceButton.class::isInstance).map(FormAppearanceButton.class::cast).findFirst().orElseThrow();
		// With the chest slot empty, the button starts hidden.
		assertFalse(button.f_93624_, "hidden without a chest piece that has a second appearance");
		world.player.f_36096_.m_142503_(new ItemStack(LMCompatRegistry.CLOUD_CHESTPLATE.get()));
		// Slot 3 is the chest slot; the client level is ticked and the screen redrawn before the
		// button is expected to show.
		click(screen, screen.m_6262_().f_38839_.get(3));
		Minecraft.m_91087_().f_91073_.tick();
		screen.m_88315_(new GuiGraphics(), 0, 0, 0);
		assertTrue(button.f_93624_);
		int x = button.m_252754_(), y = button.m_252907_();
		// A click with button 0 takes the form from 0 to 1 on both the client and the server
		// golem; two clicks with button 1 then take it to 3.
		button.m_6375_(x, y, 0);
		assertEquals(List.of(1, 1), List.of(client.getFormAppearance(), golem.getFormAppearance()));
		button.m_6375_(x, y, 1);
		button.m_6375_(x, y, 1);
		assertEquals(List.of(3, 3), List.of(client.getFormAppearance(), golem.getFormAppearance()));
	}

	@Test
	void aStrangersFormPacketChangesNothing() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var minecraft = Minecraft.m_91087_();
		world.joinClient(golem);
		// The client player is replaced by a stranger's LocalPlayer, so the packet asking for form
		// 2 goes out as the stranger, and the server golem must stay at 0.
		minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, world.player("stranger"));
		ModularGolems.HANDLER.toServer(SetFormAppearanceToServer.of(golem.m_19879_(), 2));
		assertEquals(0, golem.getFormAppearance());
	}

	private static AbstractWidget tab(Screen screen, String name) {
		// Widgets are matched by their message text; the first match is returned, and a missing
		// tab fails the test.
		return screen.m_6702_().stream().filter(w -> w instanceof AbstractWidget a && a.m_6035_().getString().equals(name))
				.map(AbstractWidget.class::cast).findFirst().orElseThrow();
	}

	@Test
	void theCuriosTabOpensTheGolemsCuriosListWhichHasTheTabBarBack() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var client = world.joinClient(golem);
		var screen = open(golem);
		// The tab for the screen being shown has f_93623_ false.
		assertFalse(tab(screen, "Equipment").f_93623_, "the tab shown is pressed");
		var curios = tab(screen, "Curios");
		// A click one pixel inside the tab's corner must open the curios list, and that list's
		// curios entity is the client golem.
		screen.m_6375_(curios.m_252754_() + 1, curios.m_252907_() + 1, 0);
		var list = (GolemCuriosListScreen) Minecraft.m_91087_().f_91080_;
		assertSame(client, list.m_6262_().curios.entity);
		assertFalse(tab(list, "Curios").f_93623_);
		var equipment = tab(list, "Equipment");
		// The Equipment tab on the list must lead back to an EquipmentsScreen.
		list.m_6375_(equipment.m_252754_() + 1, equipment.m_252907_() + 1, 0);
		assertTrue(Minecraft.m_91087_().f_91080_ instanceof EquipmentsScreen);
	}
}
