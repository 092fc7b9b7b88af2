// Stand-in for Minecraft's WorldgenRandom: seeds its source from the level seed, a grid cell and a salt.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
	private final RandomSource source;

	public WorldgenRandom(RandomSource source) {
		this.source = source;
	}

	public void setLargeFeatureWithSalt(long levelSeed, int cellX, int cellZ, int salt) {
		setSeed(levelSeed + salt + cellX * 0x9E3779B97F4A7C15L + cellZ * 0xC2B2AE3D27D4EB4FL);
	}

	/**
	 * Minecraft derives this seed differently, so positions here differ from a real world's.
	 */
	public void setLargeFeatureSeed(long levelSeed, int chunkX, int chunkZ) {
		setLargeFeatureWithSalt(levelSeed, chunkX, chunkZ, 0);
	}

	@Override
	public void setSeed(long seed) {
		this.source.setSeed(seed);
	}

	@Override
	public int nextInt(int bound) {
		return this.source.nextInt(bound);
	}
}
