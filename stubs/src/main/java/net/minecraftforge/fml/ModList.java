// Stand-in for Forge's ModList: which mod ids are loaded (the stand-ins' own included), and which of
// their classes carry which annotation.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();
    private final Map<String, List<String>> annotated = new HashMap<>();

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

    /** Stand-in helper, for the scan data: the classes of the loaded mods that carry the annotation. */
    public List<String> annotatedWith(Class<?> annotation) {
        return annotated.getOrDefault("L" + annotation.getName().replace('.', '/') + ";", List.of());
    }

    void addAnnotated(String descriptor, String className) {
        annotated.computeIfAbsent(descriptor, d -> new ArrayList<>()).add(className);
    }
}
