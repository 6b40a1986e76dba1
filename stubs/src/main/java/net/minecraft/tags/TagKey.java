// Stand-in for Minecraft's TagKey: a named set of registry entry ids, read from the data files
// data/<namespace>/tags/<registry>/<path>.json on the class path, as the game reads them.
package net.minecraft.tags;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private Set<ResourceLocation> members;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return new TagKey<>(registry, location);
    }

    /** Stand-in helper: whether the value, or the entry of that id, is in the tag. */
    public synchronized boolean containsValue(Object value) {
        if (members == null) members = load(location, new HashSet<>());
        if (value instanceof ResourceLocation id) return members.contains(id);
        ForgeRegistry<T> values = ForgeRegistry.byKey(registry);
        @SuppressWarnings("unchecked")
        ResourceLocation id = values == null ? null : values.getKey((T) value);
        return id != null && members.contains(id);
    }

    private Set<ResourceLocation> load(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new HashSet<>();
        if (!seen.add(tag)) return out;
        String folder = registry.m_135782_().m_135815_();
        if (!folder.startsWith("damage")) folder += "s";
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            Enumeration<URL> files = ClassLoader.getSystemResources(path);
            for (URL url : Collections.list(files)) {
                try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // The replace flag is ignored and every matching file on the class path is
                    // merged, unlike Minecraft, where replace true drops earlier entries.
                    for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("values")) {
                        String id = e.isJsonObject() ? ((JsonObject) e).get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) out.addAll(load(new ResourceLocation(id.substring(1)), seen));
                        else out.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.m_135782_() + " / " + location + "]";
    }
}
