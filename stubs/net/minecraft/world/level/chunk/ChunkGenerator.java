// Stand-in for Minecraft's ChunkGenerator: the surface height comes from a terrain function of x and z.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
	private final BiomeSource biomeSource;
	private final IntBinaryOperator surfaceHeight;

	public ChunkGenerator(BiomeSource biomeSource, IntBinaryOperator surfaceHeight) {
		this.biomeSource = biomeSource;
		this.surfaceHeight = surfaceHeight;
	}

	public BiomeSource getBiomeSource() {
		return this.biomeSource;
	}

	public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
		// Ignores the heightmap type, answering one above the terrain function for every type.
		return this.surfaceHeight.applyAsInt(x, z) + 1;
	}
}
