// Stand-in for Minecraft's LegacyRandomSource: java.util.Random does the work.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

/**
 * Offers only setSeed and nextInt, where Minecraft's also has nextLong, nextDouble, fork and more.
 */
public class LegacyRandomSource implements RandomSource {
	private final Random random;

	public LegacyRandomSource(long seed) {
		this.random = new Random(seed);
	}

	@Override
	public void setSeed(long seed) {
		this.random.setSeed(seed);
	}

	@Override
	public int nextInt(int bound) {
		return this.random.nextInt(bound);
	}
}
