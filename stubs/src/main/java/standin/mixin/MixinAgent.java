// Stand-in for the mod loader's mixin start-up: a java agent that applies the mods' mixins at class load.
package standin.mixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Run with {@code -javaagent:<stubs jar>}. Starts Mixin with the stand-in's service, adds the
 * mixin configs named by every {@code META-INF/neoforge.mods.toml} on the class path, starts
 * MixinExtras, and transforms each class that a mixin targets as it loads. Problems are printed
 * to standard error.
 */
public final class MixinAgent {

    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private static IMixinTransformer transformer;
    private static final Set<String> targets = new HashSet<>();
    private static final List<String> mixinPackages = new ArrayList<>();
    private static final List<String> problems = Collections.synchronizedList(new ArrayList<>());

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable t) {
            // Under FML a mixin start-up failure stops the game; here it is only reported and the
            // game runs without mixins.
            report("Mixins could not be started; classes load unchanged: " + t, t);
        }
    }

    /** Every problem printed so far (failed mixins, targets loaded too early), e.g. for a test to check. */
    public static List<String> problems() {
        synchronized (problems) {
            return List.copyOf(problems);
        }
    }

    /** Prints a problem to standard error and keeps it for problems(). */
    static void report(String message, Throwable t) {
        problems.add(message);
        System.err.println("[mixin] " + message);
        if (t != null) {
            t.printStackTrace();
        }
    }

    private static void start(Instrumentation inst) throws Exception {
        StandinMixinService.setInstrumentation(inst);
        MixinBootstrap.init();
        // MixinExtras registers itself with the transformer, so that comes first.
        transformer = StandinMixinService.transformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin offered no transformer");
        }
        for (String config : findConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinExtrasBootstrap.init();
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        // Mixin takes the configs off its list when it reads them, which it does on its first class:
        // doing that now lists the targets (and shows config errors) before any game class loads.
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());
        byte[] probe = readOwnBytes();
        transformer.transformClassBytes(MixinAgent.class.getName(), MixinAgent.class.getName(), probe);
        for (Config config : configs) {
            IMixinConfig mixinConfig = config.getConfig();
            for (String target : mixinConfig.getTargets()) {
                targets.add(target.replace('/', '.'));
            }
            mixinPackages.add(mixinConfig.getMixinPackage());
        }
        if (Boolean.getBoolean("standin.mixin.debug")) {
            System.err.println("[mixin] configs " + configs + ", side " + MixinEnvironment.getCurrentEnvironment().getSide()
                    + ", targets " + targets);
        }
        inst.addTransformer(new Transformer());
    }

    /** The mixin config names from the [[mixins]] entries of every mod metadata file. */
    static Set<String> findConfigs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> files = ClassLoader.getSystemResources(MODS_TOML);
        while (files.hasMoreElements()) {
            URL url = files.nextElement();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                String table = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed.startsWith("[")) {
                        table = trimmed;
                    } else if (table.equals("[[mixins]]") && trimmed.startsWith("config")) {
                        int eq = trimmed.indexOf('=');
                        String rest = eq < 0 ? "" : trimmed.substring(eq + 1).trim();
                        int open = rest.indexOf('"');
                        int close = rest.indexOf('"', open + 1);
                        // Only a double-quoted value is taken; a single-quoted TOML literal
                        // string, which FML's TOML parser accepts, is skipped here.
                        if (eq >= 0 && trimmed.substring(0, eq).trim().equals("config") && open == 0 && close > open) {
                            configs.add(rest.substring(open + 1, close));
                        }
                    }
                }
            }
        }
        return configs;
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) throws Exception {
        Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        method.setAccessible(true);
        method.invoke(null, phase);
    }

    private static byte[] readOwnBytes() throws IOException {
        String path = MixinAgent.class.getName().replace('.', '/') + ".class";
        try (InputStream in = MixinAgent.class.getClassLoader().getResourceAsStream(path)) {
            return in.readAllBytes();
        }
    }

    private static boolean handles(String name) {
        if (targets.contains(name)) {
            return true;
        }
        for (String mixinPackage : mixinPackages) {
            if (name.startsWith(mixinPackage)) {
                return true;
            }
        }
        return false;
    }

    /** Hands each loading target class (and each mixin-package class, e.g. accessors) to Mixin. */
    private static final class Transformer implements ClassFileTransformer {

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (className == null || classBeingRedefined != null) {
                return null;
            }
            String name = className.replace('/', '.');
            if (!handles(name)) {
                return null;
            }
            try {
                byte[] result = transformer.transformClassBytes(name, name, classfileBuffer);
                return result == classfileBuffer ? null : result;
            } catch (Throwable t) {
                // The JVM would drop this silently and load the class unchanged.
                report("Could not apply mixins to " + name + "; it loads unchanged: " + t, t);
                return null;
            }
        }
    }
}
