// Stand-in for Minecraft's HeightProvider: picks a y for a structure's start.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public interface HeightProvider {
	int sample(RandomSource random, WorldGenerationContext context);
}
