// Stand-in for EEEAB's Mobs' lightning handler: keeps the bolts each owner made, to be drawn (not
// drawn here).
package com.eeeab.eeeabsmobs.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LightningHandler {
    private final Map<Object, List<LightningBolt>> bolts = new WeakHashMap<>();

    public void update(Object owner, LightningBolt bolt) {
        bolts.computeIfAbsent(owner, k -> new ArrayList<>()).add(bolt);
    }

    /** Stand-in helper: the bolts the owner made. */
    public List<LightningBolt> bolts(Object owner) {
        return bolts.getOrDefault(owner, List.of());
    }
}
