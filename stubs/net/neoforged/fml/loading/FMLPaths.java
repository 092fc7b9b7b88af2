// Stand-in for NeoForge's FMLPaths: the game folder (the working directory, or the standin.gameDir setting) and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * Lacks NeoForge's other folders, such as MODSDIR.
 */
public enum FMLPaths {
	GAMEDIR,
	CONFIGDIR;

	public Path get() {
		Path gameDir = Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath();
		return this == GAMEDIR ? gameDir : gameDir.resolve("config");
	}
}
