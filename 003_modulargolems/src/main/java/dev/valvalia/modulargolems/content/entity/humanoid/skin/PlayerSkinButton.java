/*
 * A 9×9 button with an empty label that draws one of two stacked 9×9 sprites from a 9×18 texture.
 * It shows the top sprite normally and the lower one while hovered.
 */
package dev.valvalia.modulargolems.content.entity.humanoid.skin;

import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The humanoid golem's skin button, drawn like the form appearance button.
 */
public class PlayerSkinButton extends Button {

	private static final ResourceLocation TEXTURE = new ResourceLocation("modulargolems", "textures/gui/sprites/button/skin.png");

	public PlayerSkinButton(int x, int y, HumanoidGolemEntity golem, OnPress onPress) {
		super(x, y, 9, 9, Component.m_237119_(), onPress, f_252438_);
	}

	@Override
	public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
		// A v offset of 9 selects the lower half of the 18-tall texture when the mouse is over the
		// button.
		g.m_280163_(TEXTURE, m_252754_(), m_252907_(), 0, m_5953_(mx, my) ? 9 : 0, 9, 9, 9, 18);
	}

}
