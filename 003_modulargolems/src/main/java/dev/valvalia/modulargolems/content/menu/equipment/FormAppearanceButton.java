/*
 * A 9x9 button that steps a golem's form appearance through four modes. A normal press moves
 * forward and a right-click moves backward, and each step sets the value locally and sends it to
 * the server. Its tooltip shows the title, the description and the current mode name.
 */
package dev.valvalia.modulargolems.content.menu.equipment;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.entity.common.SetFormAppearanceToServer;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.data.MGLangData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class FormAppearanceButton extends Button {

	private static final ResourceLocation TEXTURE = new ResourceLocation("modulargolems", "textures/gui/sprites/button/skin.png");
	private final AbstractGolemEntity<?, ?> golem;

	public FormAppearanceButton(int x, int y, AbstractGolemEntity<?, ?> golem) {
		super(x, y, 9, 9, Component.m_237119_(), button -> cycle(golem, 1), f_252438_);
		this.golem = golem;
	}

	private static void cycle(AbstractGolemEntity<?, ?> golem, int dir) {
		// floorMod keeps the result in 0..3 even when stepping backward. From 0 with dir -1 it
		// gives 3, and from 3 with dir +1 it gives 0.
		int next = Math.floorMod(golem.getFormAppearance() + dir, 4);
		golem.setFormAppearance(next);
		ModularGolems.HANDLER.toServer(SetFormAppearanceToServer.of(golem.m_19879_(), next));
	}

	@Override
	public void m_5691_() {
		super.m_5691_();
		m_93692_(false);
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		// A right-click needs the button to be active, visible and under the cursor. It plays the
		// click sound, cycles backward and consumes the event. Any other mouse button falls
		// through to the default handling.
		if (button == 1 && f_93623_ && f_93624_ && m_93680_(mx, my)) {
			m_7435_(Minecraft.m_91087_().m_91106_());
			cycle(golem, -1);
			m_93692_(false);
			return true;
		}
		return super.m_6375_(mx, my, button);
	}

	@Override
	public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
		int mode = golem.getFormAppearance();
		this.m_257544_(Tooltip.m_257550_(Component.m_237119_()
				.m_7220_(MGLangData.FORM_APPEARANCE_TITLE.get())
				.m_130946_("\n")
				.m_7220_(MGLangData.FORM_APPEARANCE_DESC.get())
				.m_130946_("\n")
				.m_7220_(MGLangData.FORM_APPEARANCE_CURRENT.get(GolemFormAppearance.modeName(mode)))));
		// The sprite sheet is 9x18. When hovered, v = 9 picks the lower half; otherwise the upper
		// half is drawn.
		int v = this.m_5953_(mx, my) ? 9 : 0;
		g.m_280163_(TEXTURE, m_252754_(), m_252907_(), 0, v, 9, 9, 9, 18);
	}

}
