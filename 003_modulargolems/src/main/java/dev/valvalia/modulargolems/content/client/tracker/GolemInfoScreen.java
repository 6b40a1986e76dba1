/*
 * A single shared static field holds one screen only, so opening a second equipment screen
 * replaces the return target of the first.
 */
package dev.valvalia.modulargolems.content.client.tracker;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/**
 * Where a golem's equipment screen goes back to when it closes: the screen that opened it sets
 * this, and the equipment screen clears it as it goes back.
 */
public class GolemInfoScreen {

	@Nullable
	public static Screen returnScreen;

}
