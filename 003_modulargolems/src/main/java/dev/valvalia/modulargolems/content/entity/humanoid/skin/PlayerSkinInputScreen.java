/*
 * A screen for a humanoid golem, titled from the modulargolems.skin.title translation key.
 */
package dev.valvalia.modulargolems.content.entity.humanoid.skin;

import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The screen the humanoid golem's skin button opens.
 */
public class PlayerSkinInputScreen extends Screen {

	public PlayerSkinInputScreen(HumanoidGolemEntity golem) {
		super(Component.m_237115_("modulargolems.skin.title"));
	}

}
