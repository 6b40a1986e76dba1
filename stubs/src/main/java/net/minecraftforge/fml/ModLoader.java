// Stand-in for Forge's mod loader: finds each mod's @Mod class in the class path root of its
// mods.toml, builds the mods in dependency order with their mod event buses, registers their
// EventBusSubscriber classes (and keeps, for other mods, which classes carry which annotation), then fires registration, common setup and client setup (one process
// plays client and server), and has the client load the model layers and entity renderers the mods register.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import stubs.launcher.ModsToml;

public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Map<String, IEventBus> BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod on the class path once; later calls do nothing. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Objects.requireNonNull(Items.f_41852_); // the vanilla items are registered first
        try {
            List<ModsToml.Entry> mods = ordered(ModsToml.read());
            mods.forEach(m -> ModList.get().add(m.modId()));
            Map<URL, List<String[]>> scans = new HashMap<>();
            for (ModsToml.Entry mod : mods) {
                List<String[]> found = scans.computeIfAbsent(mod.root(), ModLoader::scan);
                IEventBus bus = new EventBus();
                BUSES.put(mod.modId(), bus);
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
                for (String[] c : found)
                    if (c[0].equals("mod") && c[2].equals(mod.modId())) Class.forName(c[1]).getConstructor().newInstance();
                for (String[] c : found)
                    if (c[0].equals("subscriber") && (c[2].equals(mod.modId()) || c[2].isEmpty() && firstOfRoot(mods, mod)))
                        (c[3].equals("MOD") ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(c[1]));
                FMLJavaModLoadingContext.set(null);
            }
            for (ForgeRegistry<?> registry : ForgeRegistry.all()) fire(new RegisterEvent(registry));
            fire(new FMLCommonSetupEvent());
            fire(new FMLClientSetupEvent());
            var layers = new EntityRenderersEvent.RegisterLayerDefinitions();
            fire(layers);
            var renderers = new EntityRenderersEvent.RegisterRenderers();
            fire(renderers);
            Minecraft.m_91087_().m_91290_().load(layers.layers(), renderers.providers());
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void fire(Event event) {
        BUSES.values().forEach(bus -> bus.post(event));
    }

    private static boolean firstOfRoot(List<ModsToml.Entry> mods, ModsToml.Entry mod) {
        return mods.stream().filter(m -> m.root().equals(mod.root())).findFirst().orElse(null) == mod;
    }

    // A mod comes after the mods it depends on.
    private static List<ModsToml.Entry> ordered(List<ModsToml.Entry> mods) {
        List<ModsToml.Entry> out = new ArrayList<>();
        List<ModsToml.Entry> left = new ArrayList<>(mods);
        while (!left.isEmpty()) {
            // A cycle among dependencies falls back to the first remaining mod, so loading goes
            // on; Forge's mod sorter reports a loading error for a dependency cycle instead.
            ModsToml.Entry next = left.stream().filter(m -> m.dependencies().stream()
                    .allMatch(d -> out.stream().anyMatch(o -> o.modId().equals(d)) || left.stream().noneMatch(o -> o.modId().equals(d))))
                    .findFirst().orElse(left.get(0));
            left.remove(next);
            out.add(next);
        }
        return out;
    }

    // Each @Mod class as {"mod", class, id} and each EventBusSubscriber as {"subscriber", class, modid, bus}.
    private static List<String[]> scan(URL root) {
        List<String[]> out = new ArrayList<>();
        try {
            if (root.getProtocol().equals("jar")) {
                URI jar = URI.create(root.toString().substring(0, root.toString().indexOf("!/")));
                try (FileSystem fs = FileSystems.newFileSystem(Path.of(URI.create(jar.toString().substring(4))))) {
                    scanTree(fs.getPath("/"), out);
                }
            } else {
                scanTree(Path.of(root.toURI()), out);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        return out;
    }

    private static void scanTree(Path dir, List<String[]> out) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(p)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;

                        @Override
                        public void visit(int v, int access, String name, String sig, String sup, String[] itf) {
                            this.name = name.replace('/', '.');
                        }

                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            // Only annotations on classes are recorded here; Forge's scan data
                            // also records annotations on fields and methods.
                            if (!desc.equals(MOD) && !desc.equals(SUBSCRIBER)) {
                                ModList.get().addAnnotated(desc, name);
                                return null;
                            }
                            String[] entry = desc.equals(MOD) ? new String[]{"mod", name, ""} : new String[]{"subscriber", name, "", "FORGE"};
                            out.add(entry);
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String key, Object value) {
                                    if (key.equals("value") || key.equals("modid")) entry[2] = (String) value;
                                }

                                @Override
                                public void visitEnum(String key, String desc, String value) {
                                    if (key.equals("bus")) entry[3] = value;
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
        }
    }
}
