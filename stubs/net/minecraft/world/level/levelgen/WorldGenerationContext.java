// Stand-in for Minecraft's WorldGenerationContext: what a height provider samples against.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor heightAccessor) {
}
