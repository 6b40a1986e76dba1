// Stand-in for Forge's ModList: which mod ids are loaded (the stand-ins' own included).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    /** Stand-in helper: every loaded mod id, in load order. */
    public List<String> modIds() {
        return List.copyOf(ids);
    }

    void add(String modId) {
        ids.add(modId);
    }
}
