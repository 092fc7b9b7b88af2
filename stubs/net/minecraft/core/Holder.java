// Stand-in for Minecraft's Holder: a value with its registry key, if any; tags come from data/<namespace>/tags/<registry>/<path>.json on the class path.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
	private static final Pattern TAG_ENTRY = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
	private static final Map<TagKey<?>, Set<String>> TAG_MEMBERS = new ConcurrentHashMap<>();
	private final T value;
	private final ResourceKey<T> key;

	Holder(T value, ResourceKey<T> key) {
		this.value = value;
		this.key = key;
	}

	public static <T> Holder<T> direct(T value) {
		return new Holder<>(value, null);
	}

	public T value() {
		return this.value;
	}

	public Optional<ResourceKey<T>> unwrapKey() {
		return Optional.ofNullable(this.key);
	}

	public boolean is(TagKey<T> tag) {
		return this.key != null && TAG_MEMBERS.computeIfAbsent(tag, Holder::readTag).contains(this.key.location().toString());
	}

	private static Set<String> readTag(TagKey<?> tag) {
		String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json";
		try (InputStream stream = ClassLoader.getSystemResourceAsStream(file)) {
			// Takes every quoted id from the first matching class-path file; unlike the game, #tag
			// entries are not expanded and same-named files in other packs are not merged.
			return stream == null ? Set.of() : TAG_ENTRY.matcher(new String(stream.readAllBytes())).results().map(match -> match.group(1)).collect(Collectors.toSet());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
