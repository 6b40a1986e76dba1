/*
 * Client screen for the golem equipment menu: it draws the menu background, an optional overlay
 * from the menu's control and a live preview of the golem, and adds the equipment tabs. At the
 * same spot it places either a player-skin button for humanoid golems or a form-appearance button
 * for other golems. The form button's visibility is set on init and refreshed on every background
 * draw, because whether the golem has a second-appearance chest can change while the screen is
 * open. Closing goes to a pending info screen when one is set.
 */
package dev.valvalia.modulargolems.content.menu.equipment;

import dev.valvalia.l2library.base.menu.base.BaseContainerScreen;
import dev.valvalia.l2library.base.menu.base.MenuLayoutConfig;
import dev.valvalia.l2library.base.menu.base.PredSlot;
import dev.valvalia.modulargolems.content.client.tracker.GolemInfoScreen;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;
import dev.valvalia.modulargolems.content.entity.humanoid.skin.PlayerSkinButton;
import dev.valvalia.modulargolems.content.entity.humanoid.skin.PlayerSkinInputScreen;
import dev.valvalia.modulargolems.content.menu.registry.EquipmentGroup;
import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabManager;
import dev.valvalia.modulargolems.content.menu.tabs.ITabScreen;
import dev.valvalia.modulargolems.util.GolemPreviewUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class EquipmentsScreen extends BaseContainerScreen<EquipmentsMenu> implements ITabScreen {

	private FormAppearanceButton formButton;

	public EquipmentsScreen(EquipmentsMenu cont, Inventory plInv, Component title) {
		super(cont, plInv, title);
	}

	@Override
	public void m_7379_() {
		// The pending return screen is cleared before switching so it is used only once; with none
		// set, the normal close runs.
		var back = GolemInfoScreen.returnScreen;
		if (back != null) {
			GolemInfoScreen.returnScreen = null;
			Minecraft.m_91087_().m_91152_(back);
			return;
		}
		super.m_7379_();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void m_7286_(GuiGraphics g, float pTick, int mx, int my) {
		if (formButton != null && f_97732_.golem != null) {
			formButton.f_93624_ = GolemFormAppearance.hasSecondAppearanceChest(f_97732_.golem);
		}
		MenuLayoutConfig.ScreenRenderer sr = f_97732_.sprite.get().getRenderer(this);
		sr.start(g);
		// ctrl may be null or may have no screen provider, and in either case the extra rendering
		// is skipped.
		Optional.ofNullable(f_97732_.ctrl).flatMap(GolemMenuControl::getScreenProvider)
				.ifPresent(ctrl -> ctrl.render(sr, g, pTick));
		renderPreview(g, mx, my);
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Reset before the golem check so that a re-init without a golem leaves no old button for
		// the background draw to update.
		formButton = null;
		if (f_97732_.golem == null) return;
		new GolemTabManager<>(this, new EquipmentGroup(f_97732_.golem))
				.init(t -> m_142416_(t), GolemTabRegistry.EQUIPMENT);
		if (f_97732_.golem instanceof HumanoidGolemEntity golem) {
			// Both buttons sit at offset (160, 6) from the screen's left and top, and the if/else
			// adds only one of them.
			m_142416_(new PlayerSkinButton(
					f_97735_ + 160, f_97736_ + 6,
					golem, b -> Minecraft.m_91087_().m_91152_(new PlayerSkinInputScreen(golem))
			));
		} else if (f_97732_.golem != null) {
			formButton = m_142416_(new FormAppearanceButton(
					f_97735_ + 160, f_97736_ + 6,
					f_97732_.golem));
			formButton.f_93624_ = GolemFormAppearance.hasSecondAppearanceChest(f_97732_.golem);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void m_280072_(GuiGraphics g, int mx, int my) {
		super.m_280072_(g, mx, my);
		// A tooltip is drawn only when the cursor carries nothing and the hovered slot is a
		// PredSlot for which m_6657_ is false. An empty list from the provider means no tooltip is
		// drawn.
		if (f_97732_.m_142621_().m_41619_() && f_97734_ instanceof PredSlot slot && !slot.m_6657_()) {
			List<Component> list = Optional.ofNullable(f_97732_.ctrl).flatMap(GolemMenuControl::getScreenProvider)
					.map(ctrl -> ctrl.addSlotTooltip(f_97734_)).orElse(List.of());
			if (!list.isEmpty())
				g.renderTooltip(f_96547_, list, Optional.empty(), ItemStack.f_41583_, mx, my);
		}
	}

	/**
	 * Subclasses can override this to shift the preview. The default applies no adjustment.
	 */
	protected GolemPreviewUtil.Adjustment previewAdjustment() {
		return GolemPreviewUtil.Adjustment.none();
	}

	private void renderPreview(GuiGraphics g, int mx, int my) {
		if (f_97732_.golem == null) return;
		GolemPreviewUtil.render(g, f_97735_, f_97736_, f_97732_.golem, f_97732_.golem.getPreviewScale(), previewAdjustment(), mx, my);
	}

	@Override
	public int screenWidth() {
		return super.f_96543_;
	}

	@Override
	public int screenHeight() {
		return super.f_96544_;
	}

	public <T extends GuiEventListener & Renderable & NarratableEntry> T addSkinWidget(T pWidget) {
		return m_142416_(pWidget);
	}
}
