// Stand-in host: finds the mods on the class path and loads them as FML does.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import standin.bus.EventBus;

public final class ModLoading {
    private static final String MOD_DESC = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("(?m)^modId\\s*=\\s*\"([^\"]+)\"");

    /** What the class scan found in one mod file: its @Mod classes and @EventBusSubscriber classes. */
    record Scan(List<String> modClasses, List<String> subscribers) {
    }

    private ModLoading() {
    }

    /** Constructs each mod a META-INF/neoforge.mods.toml declares and registers the subscribers that name it. */
    public static List<ModContainer> constructMods() {
        List<ModContainer> containers = new ArrayList<>();
        for (Map.Entry<Path, List<String>> root : modRoots().entrySet()) {
            Scan scan = scan(root.getKey());
            for (String modClass : scan.modClasses()) {
                if (root.getValue().contains(modId(modClass))) {
                    containers.add(construct(modClass, scan.subscribers()));
                }
            }
        }
        if (containers.isEmpty()) {
            throw new IllegalStateException("No @Mod class found beside any META-INF/neoforge.mods.toml on the class path");
        }
        return containers;
    }

    private static String modId(String modClassName) {
        try {
            return Class.forName(modClassName).getAnnotation(net.neoforged.fml.common.Mod.class).value();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ModContainer construct(String modClassName, List<String> subscribers) {
        try {
            Class<?> modClass = Class.forName(modClassName);
            String modId = modId(modClassName);
            IEventBus modBus = new EventBus("mod:" + modId);
            ModContainer container = new ModContainer(modId, modBus);
            ModLoader.addMod(container);
            // The one public constructor gets the mod bus and the container for the parameters it has.
            Constructor<?> constructor = modClass.getConstructors()[0];
            // Only the first public constructor is used, and there is no check on how many there
            // are. Any parameter that is not an IEventBus is given the container, so a Dist
            // parameter, which FML fills with the running side, fails here.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : container).toArray());
            for (String name : subscribers) {
                Class<?> subscriber = Class.forName(name);
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                // Client and server run in one process, so every side's subscribers of this mod are registered.
                if (annotation.modid().equals(modId)) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
            return container;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modClassName + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClassName, e);
        }
    }

    /** Each mod root with the mod ids its toml declares. */
    private static Map<Path, List<String>> modRoots() {
        Map<Path, List<String>> roots = new LinkedHashMap<>();
        try {
            Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                List<String> modIds;
                try (InputStream in = url.openStream()) {
                    modIds = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).results().map(id -> id.group(1)).toList();
                }
                if ("jar".equals(url.getProtocol())) {
                    roots.put(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()), modIds);
                } else {
                    roots.put(Paths.get(url.toURI()).getParent().getParent(), modIds);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Reads the class files of one mod root with ASM, so no class is loaded (mixins must not be). */
    static Scan scan(Path root) {
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        try (InputStream in = Files.newInputStream(file)) {
                            visit(in, mods, subscribers);
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                visit(in, mods, subscribers);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mods.sort(null);
        subscribers.sort(null);
        return new Scan(mods, subscribers);
    }

    private static void visit(InputStream in, List<String> mods, List<String> subscribers) throws IOException {
        ClassReader reader = new ClassReader(in);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD_DESC.equals(descriptor)) {
                    mods.add(name);
                } else if (SUBSCRIBER_DESC.equals(descriptor)) {
                    subscribers.add(name);
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
