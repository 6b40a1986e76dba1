// Stand-in for the loader's reading of META-INF/mods.toml: each mod's id, its dependencies, and the
// class path root it was found in.
package stubs.launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModsToml {
    public record Entry(String modId, URL root, List<String> dependencies) {
    }

    /**
     * Each line is matched separately against these patterns, where FML parses the file as full
     * TOML, so single-quoted values and inline tables are missed.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern DEPS = Pattern.compile("^\\s*\\[\\[dependencies\\.([^\\]]+)]]");

    private ModsToml() {
    }

    public static List<Entry> read() throws IOException {
        Map<String, Entry> mods = new LinkedHashMap<>();
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            String s = url.toString();
            URL root = new URL(s.substring(0, s.length() - "META-INF/mods.toml".length()));
            Map<String, List<String>> deps = new LinkedHashMap<>();
            List<String> ids = new ArrayList<>();
            try (var in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                String section = "", depOf = null;
                for (String line; (line = in.readLine()) != null; ) {
                    String t = line.trim();
                    if (t.startsWith("[")) {
                        section = t;
                        Matcher d = DEPS.matcher(t);
                        depOf = d.find() ? d.group(1) : null;
                    }
                    Matcher m = MOD_ID.matcher(line);
                    if (!m.find()) continue;
                    if (section.equals("[[mods]]")) ids.add(m.group(1));
                    else if (depOf != null) deps.computeIfAbsent(depOf, k -> new ArrayList<>()).add(m.group(1));
                }
            }
            for (String id : ids) mods.put(id, new Entry(id, root, deps.getOrDefault(id, List.of())));
        }
        return new ArrayList<>(mods.values());
    }
}
