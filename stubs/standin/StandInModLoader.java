// Stand-in for NeoForge's mod loading: finds the mod's annotated classes as the loader's scan does, registers its event bus subscribers for this side on the mod bus and constructs its @Mod class.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

public final class StandInModLoader {
	public static final IEventBus MOD_BUS = BusBuilder.builder().build();
	private static final List<String> SCANNED_ANNOTATIONS = List.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class));

	private StandInModLoader() {
	}

	public static void loadMod(Dist side) throws IOException, URISyntaxException, ReflectiveOperationException {
		List<Class<?>> annotatedClasses = scanAnnotatedClasses();
		for (Class<?> annotatedClass : annotatedClasses) {
			EventBusSubscriber subscriber = annotatedClass.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
				MOD_BUS.register(annotatedClass);
			}
		}
		for (Class<?> annotatedClass : annotatedClasses) {
			if (annotatedClass.isAnnotationPresent(Mod.class)) {
				annotatedClass.getDeclaredConstructor().newInstance();
			}
		}
	}

	// The classes beside META-INF/neoforge.mods.toml that carry @Mod or @EventBusSubscriber, read with ASM so that no other class is loaded.
	private static List<Class<?>> scanAnnotatedClasses() throws IOException, URISyntaxException, ClassNotFoundException {
		Path modRoot = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
		List<Class<?>> annotatedClasses = new ArrayList<>();
		try (Stream<Path> files = Files.walk(modRoot)) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
				ClassNode node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation -> SCANNED_ANNOTATIONS.contains(annotation.desc))) {
					annotatedClasses.add(Class.forName(node.name.replace('/', '.'), false, ClassLoader.getSystemClassLoader()));
				}
			}
		}
		return annotatedClasses;
	}
}
