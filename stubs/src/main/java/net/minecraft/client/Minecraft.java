// Stand-in for Minecraft's Minecraft: the client, with its level and player (set when a player
// joins), its keys and overlay, the screen shown (in a 427 by 240 window), and its renderers.
package net.minecraft.client;

import javax.annotation.Nullable;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public ClientLevel f_91073_; // level
    @Nullable
    public LocalPlayer f_91074_; // player
    @Nullable
    public Screen f_91080_; // screen
    public final Font f_91062_ = new Font(); // font
    public final Options f_91066_ = new Options(); // options
    public final Gui f_91065_ = new Gui(); // gui
    public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

    public ItemRenderer m_91291_() { return itemRenderer; } // getItemRenderer

    public SoundManager m_91106_() { return soundManager; } // getSoundManager

    public RenderBuffers m_91269_() { return renderBuffers; } // renderBuffers

    public RenderTarget m_91385_() { return mainRenderTarget; } // getMainRenderTarget

    public void m_91152_(@Nullable Screen screen) { // setScreen
        f_91080_ = screen;
        // Minecraft first calls removed on the old screen, sizes the new one to the scaled window,
        // and turns null into the title screen when no level is loaded; none of this happens here,
        // where the size is fixed.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
