// Stand-in for Minecraft's RandomState: the noise state of a level, here only its climate sampler.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
	public Climate.Sampler sampler() {
		return new Climate.Sampler();
	}
}
