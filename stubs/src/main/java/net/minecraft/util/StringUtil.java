// Stand-in for Minecraft's StringUtil.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static String m_14404_(int ticks) { // formatTickDuration: m:ss
        int s = ticks / 20;
        return s / 60 + ":" + String.format("%02d", s % 60);
    }
}
