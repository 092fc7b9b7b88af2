// Stand-in for NeoForge's ModList: the mods that the stand-in start was told are loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
	private static final ModList INSTANCE = new ModList();
	private volatile Set<String> loadedModIds = Set.of();

	public static ModList get() {
		return INSTANCE;
	}

	public void setLoadedModIds(Set<String> modIds) {
		this.loadedModIds = Set.copyOf(modIds);
	}

	public boolean isLoaded(String modId) {
		return this.loadedModIds.contains(modId);
	}
}
