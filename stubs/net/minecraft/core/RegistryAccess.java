// Stand-in for Minecraft's RegistryAccess: the level's data-driven registries by key.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;

/**
 * Unlike Minecraft's interface, this is a final class built straight from the registries passed
 * in.
 */
public final class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries;

	public RegistryAccess(Registry<?>... registries) {
		this.registries = Arrays.stream(registries).collect(Collectors.toMap(Registry::key, Function.identity()));
	}

	@SuppressWarnings("unchecked")
	public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> registry = this.registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) registry;
	}
}
