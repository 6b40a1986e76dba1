// Stand-in for Minecraft's Language: the English lines of every assets/<namespace>/lang/en_us.json
// on the class path.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraftforge.fml.ModList;

public final class Language {
    private static Map<String, String> lines;

    private Language() {
    }

    private static synchronized Map<String, String> lines() {
        if (lines != null) return lines;
        lines = new HashMap<>();
        for (String ns : ModList.get().modIds()) {
            try {
                // Only en_us, found by the system class loader, is read; Minecraft's loads the
                // chosen language from the resource packs.
                for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + ns + "/lang/en_us.json")))
                    try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet())
                            lines.put(e.getKey(), e.getValue().getAsString());
                    }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the lang file of " + ns, e);
            }
        }
        return lines;
    }

    /** Stand-in helper: whether the key has a line. */
    public static boolean has(String key) {
        return lines().containsKey(key);
    }

    /** Stand-in helper: the line of the key, or the key itself when it has none. */
    public static String get(String key) {
        return lines().getOrDefault(key, key);
    }
}
