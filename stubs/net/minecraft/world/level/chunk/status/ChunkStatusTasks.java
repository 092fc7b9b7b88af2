// Stand-in for Minecraft's ChunkStatusTasks: the structure-starts step of chunk generation.
package net.minecraft.world.level.chunk.status;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public final class ChunkStatusTasks {
	private ChunkStatusTasks() {
	}

	// Each set whose placement picks this chunk tries its structures in turn; the first that finds a generation point starts here.
	public static CompletableFuture<ChunkAccess> generateStructureStarts(WorldGenContext context, ChunkStep step, StaticCache2D<GenerationChunkHolder> neighbors, ChunkAccess chunk) {
		ServerLevel level = context.level();
		ChunkGeneratorStructureState state = level.getGeneratorState();
		ChunkPos pos = chunk.getPos();
		for (Holder<StructureSet> set : state.possibleStructureSets()) {
			if (!set.value().placement().isStructureChunk(state, pos.x(), pos.z())) {
				continue;
			}
			// Minecraft picks among a set's structures by their weights; this stub ignores the
			// weights and tries them in list order, so the first entry that fits always wins.
			for (StructureSet.StructureSelectionEntry entry : set.value().structures()) {
				WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
				random.setLargeFeatureSeed(state.getLevelSeed(), pos.x(), pos.z());
				Structure structure = entry.structure().value();
				Structure.GenerationContext generationContext = new Structure.GenerationContext(level.registryAccess(), context.generator(),
						context.generator().getBiomeSource(), state.randomState(), random, state.getLevelSeed(), pos, chunk);
				var start = structure.findGenerationPoint(generationContext);
				if (start.isPresent()) {
					chunk.setStartForStructure(structure, start.get());
					break;
				}
			}
		}
		return CompletableFuture.completedFuture(chunk);
	}
}
