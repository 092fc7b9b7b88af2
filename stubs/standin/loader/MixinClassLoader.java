// Stand-in for NeoForge's mod class loader: the JVM's system class loader, passing the mod's, the stand-ins' and the tests' classes through the real Mixin transformer.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinClassLoader extends ClassLoader {
	private static final List<String> PARENT_PACKAGES = List.of("java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
			"org.junit.", "org.opentest4j.", "org.apache.maven.", "org.slf4j.", "standin.loader.");

	private IMixinTransformer transformer;

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static MixinClassLoader get() {
		// This works only when the JVM was told to use this class as its system class loader;
		// otherwise the cast throws ClassCastException.
		return (MixinClassLoader) ClassLoader.getSystemClassLoader();
	}

	byte[] readClassBytes(String name) throws IOException {
		try (InputStream stream = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return stream != null ? stream.readAllBytes() : null;
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Classes under these prefixes load parent-first and untransformed. Every other class is
		// read from the parent's resources, passed through Mixin and defined here, child-first.
		if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					byte[] bytes = readClassBytes(name);
					if (bytes == null) {
						throw new ClassNotFoundException(name);
					}
					bytes = transformer().transformClassBytes(name, name, bytes);
					loaded = defineClass(name, bytes, 0, bytes.length);
				} catch (IOException exception) {
					throw new UncheckedIOException(exception);
				}
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	private IMixinTransformer transformer() throws IOException {
		if (this.transformer == null) {
			MixinBootstrap.init();
			Mixins.addConfiguration(mixinConfigOfMod());
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(System.getProperty("standin.side", "SERVER")));
			this.transformer = StandInMixinService.startTransformer();
		}
		return this.transformer;
	}

	// The mixin config named by the [[mixins]] entry of META-INF/neoforge.mods.toml.
	private String mixinConfigOfMod() throws IOException {
		try (InputStream stream = getParent().getResourceAsStream("META-INF/neoforge.mods.toml")) {
			Matcher matcher = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(new String(stream.readAllBytes()));
			if (!matcher.find()) {
				throw new IOException("META-INF/neoforge.mods.toml names no mixin config");
			}
			return matcher.group(1);
		}
	}
}
