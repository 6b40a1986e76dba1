// Stand-in for the game's mod launcher: a Java agent that applies the mods' mixins at class load
// with the real Mixin library, as the launcher does in the game.
package stubs.launcher;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> CONFIGS = new ArrayList<>();
    private static final List<String> APPLIED = Collections.synchronizedList(new ArrayList<>());
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    /** Errors the transformer raised; the JVM would otherwise swallow them. */
    public static List<String> errors() {
        return ERRORS;
    }

    /** Each mixin applied so far, as "mixin -> target". */
    public static List<String> applied() {
        return APPLIED;
    }

    /** The mixin configs that were found and added. */
    public static List<String> configs() {
        return CONFIGS;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (ModsToml.Entry mod : ModsToml.read()) {
            // The config name is guessed as the mod id plus ".mixins.json" and is added only if
            // that resource exists, whereas a real Forge mod jar names its configs in the
            // MixinConfigs manifest attribute, which this agent never reads.
            String config = mod.modId() + ".mixins.json";
            if (ClassLoader.getSystemResource(config) != null) {
                Mixins.addConfiguration(config);
                CONFIGS.add(config);
            }
        }
        // The side is fixed to CLIENT, and both phases are entered at once by reflection before
        // any game class loads, rather than as a real launch proceeds.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = AgentMixinService.factory().createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || name == null || skipped(name) || BUSY.get()) return null;
                BUSY.set(true);
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    if (out == bytes) return null;
                    for (String mixin : mergedFrom(out)) APPLIED.add(mixin + " -> " + name.replace('/', '.'));
                    return out;
                } catch (Throwable t) {
                    ERRORS.add(name + ": " + t);
                    System.err.println("[mixin] transforming " + name + " failed: " + t);
                    t.printStackTrace();
                    return null;
                } finally {
                    BUSY.set(false);
                }
            }
        });
    }

    // The mixins whose members were merged into the class: Mixin marks each with @MixinMerged.
    private static Set<String> mergedFrom(byte[] bytes) {
        Set<String> out = new TreeSet<>();
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        List<List<AnnotationNode>> annotations = new ArrayList<>();
        node.methods.forEach(m -> annotations.add(m.visibleAnnotations));
        node.fields.forEach(f -> annotations.add(f.visibleAnnotations));
        for (List<AnnotationNode> list : annotations) {
            if (list == null) continue;
            for (AnnotationNode a : list)
                if (a.desc.equals(MERGED)) out.add((String) a.values.get(a.values.indexOf("mixin") + 1));
        }
        return out;
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")
                || name.startsWith("com/google/") || name.startsWith("org/junit/") || name.startsWith("org/apache/maven/")
                || name.startsWith("stubs/launcher/");
    }
}
