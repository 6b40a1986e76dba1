// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float f_13994_ = (float) Math.PI; // PI
    public static final float f_144830_ = (float) (Math.PI * 2); // TWO_PI
    public static final float f_144842_ = (float) (Math.PI / 2); // HALF_PI
    public static final float f_144850_ = (float) (180 / Math.PI); // RAD_TO_DEG
    public static final float f_144851_ = (float) (Math.PI / 180); // DEG_TO_RAD

    private Mth() {
    }

    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor
    public static int m_14143_(float v) { return (int) Math.floor(v); } // floor
    public static int m_14165_(double v) { return (int) Math.ceil(v); } // ceil
    /**
     * Uses Math.sin directly, where Minecraft reads a 65536-entry table, so results can differ
     * slightly.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14089_(float v) { return (float) Math.cos(v); } // cos
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); } // clamp
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp

    public static float m_14177_(float deg) { // wrapDegrees
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
