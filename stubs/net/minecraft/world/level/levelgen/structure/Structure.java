// Stand-in for Minecraft's Structure: finds where it starts in a chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public abstract class Structure {
	public abstract Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context);

	public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
			WorldgenRandom random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
	}

	/**
	 * Carries one ready piece, unlike Minecraft's stub, which carries a generator that builds the
	 * pieces.
	 */
	public record GenerationStub(BlockPos position, PoolElementStructurePiece piece) {
	}
}
