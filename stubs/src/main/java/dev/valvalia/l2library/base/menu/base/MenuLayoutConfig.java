// Stand-in for l2library's MenuLayoutConfig: a menu screen's layout, read from
// assets/<namespace>/gui/coords/<path>.json: its background texture and size, and where each named
// slot sits on it.
package dev.valvalia.l2library.base.menu.base;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;

public class MenuLayoutConfig {
    public record SlotPos(int x, int y) {
    }

    private static final Map<ResourceLocation, MenuLayoutConfig> LOADED = new HashMap<>();
    private final ResourceLocation texture;
    final int width, height;
    private final Map<String, SlotPos> slots = new HashMap<>();

    private MenuLayoutConfig(JsonObject json) {
        texture = new ResourceLocation(json.get("texture").getAsString());
        width = json.get("width").getAsInt();
        height = json.get("height").getAsInt();
        for (var e : json.getAsJsonObject("slots").entrySet()) {
            var pos = e.getValue().getAsJsonArray();
            slots.put(e.getKey(), new SlotPos(pos.get(0).getAsInt(), pos.get(1).getAsInt()));
        }
    }

    public static synchronized MenuLayoutConfig get(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, k -> {
            String path = "assets/" + k.m_135827_() + "/gui/coords/" + k.m_135815_() + ".json";
            try (var in = MenuLayoutConfig.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) throw new IllegalArgumentException("No menu layout " + path);
                return new MenuLayoutConfig(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Where the layout puts the named slot. */
    public SlotPos getSlot(String name) {
        SlotPos pos = slots.get(name);
        if (pos == null) throw new NoSuchElementException("No slot " + name + " in the layout");
        return pos;
    }

    public ScreenRenderer getRenderer(AbstractContainerScreen<?> screen) {
        return new ScreenRenderer(screen.getGuiLeft(), screen.getGuiTop());
    }

    /** Draws the layout on a screen whose panel's corner is at x, y. */
    public class ScreenRenderer {
        private final int x, y;

        ScreenRenderer(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /** Draws the background. */
        public void start(GuiGraphics g) {
            g.m_280218_(texture, x, y, 0, 0, width, height);
        }
    }
}
