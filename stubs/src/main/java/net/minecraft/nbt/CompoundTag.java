// Stand-in for Minecraft's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Numbers are not converted here: reading an int where a long was stored gives 0, where
     * Minecraft's converts any numeric tag.
     */
    private <T> T get(String key, Class<T> type, T fallback) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : fallback;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); } // contains

    public void m_128473_(String key) { values.remove(key); } // remove

    public void m_128405_(String key, int v) { values.put(key, v); } // putInt

    public int m_128451_(String key) { return get(key, Integer.class, 0); } // getInt

    public void m_128356_(String key, long v) { values.put(key, v); } // putLong

    public long m_128454_(String key) { return get(key, Long.class, 0L); } // getLong

    public void m_128350_(String key, float v) { values.put(key, v); } // putFloat

    public float m_128457_(String key) { return get(key, Float.class, 0F); } // getFloat

    public void m_128347_(String key, double v) { values.put(key, v); } // putDouble

    public double m_128459_(String key) { return get(key, Double.class, 0D); } // getDouble

    public void m_128379_(String key, boolean v) { values.put(key, v); } // putBoolean

    public boolean m_128471_(String key) { return get(key, Boolean.class, false); } // getBoolean

    public void m_128359_(String key, String v) { values.put(key, v); } // putString

    public String m_128461_(String key) { return get(key, String.class, ""); } // getString

    public void m_128362_(String key, UUID v) { values.put(key, v); } // putUUID

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; } // hasUUID

    public UUID m_128342_(String key) { return get(key, UUID.class, null); } // getUUID

    public void m_128365_(String key, CompoundTag v) { values.put(key, v); } // put

    public CompoundTag m_128469_(String key) { return get(key, CompoundTag.class, new CompoundTag()); } // getCompound

    public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.m_6426_() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Prints as a Java map (key=value), not as Minecraft's SNBT (key:value with type
        // suffixes).
        return values.toString();
    }
}
