// Stand-in for Minecraft's BiomeSource: one biome everywhere, as a single-biome world has.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class BiomeSource {
	private final Holder<Biome> biome;

	public BiomeSource(Holder<Biome> biome) {
		this.biome = biome;
	}

	public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
		return this.biome;
	}
}
