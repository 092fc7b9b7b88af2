// Stand-in for Minecraft's registries: ids mapped to values, answering a default value (if it has one) for an unknown id.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Supplier<T> defaultValue;
	private final Map<ResourceLocation, Holder<T>> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> idByValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key, Supplier<T> defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public static <T> Holder<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
		Holder<T> holder = new Holder<>(value, ResourceKey.create(registry.key, id));
		registry.byId.put(id, holder);
		registry.idByValue.put(value, id);
		return holder;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return this.key;
	}

	public ResourceLocation getKey(T value) {
		return this.idByValue.get(value);
	}

	public T get(ResourceLocation id) {
		Holder<T> holder = this.byId.get(id);
		// An unknown id always gives the supplier's value, as only the game's defaulted registries
		// do; the others give no value.
		return holder != null ? holder.value() : this.defaultValue.get();
	}
}
