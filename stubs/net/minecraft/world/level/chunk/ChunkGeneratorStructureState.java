// Stand-in for Minecraft's ChunkGeneratorStructureState: the structure sets that a level places, with its seed.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class ChunkGeneratorStructureState {
	private final RandomState randomState;
	private final long levelSeed;
	private final List<Holder<StructureSet>> possibleStructureSets;

	/**
	 * Drops biomeSource and concentricRingsSeed, which the game keeps for concentric-ring
	 * placement.
	 */
	public ChunkGeneratorStructureState(RandomState randomState, BiomeSource biomeSource, long levelSeed, long concentricRingsSeed, List<Holder<StructureSet>> possibleStructureSets) {
		this.randomState = randomState;
		this.levelSeed = levelSeed;
		this.possibleStructureSets = possibleStructureSets;
	}

	public List<Holder<StructureSet>> possibleStructureSets() {
		return this.possibleStructureSets;
	}

	public RandomState randomState() {
		return this.randomState;
	}

	public long getLevelSeed() {
		return this.levelSeed;
	}
}
