// Stand-in for Minecraft's RandomSpreadStructurePlacement: one chunk per grid cell of `spacing` chunks, drawn from the seed and salt, kept `separation` chunks from the cell's far edge.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class RandomSpreadStructurePlacement extends StructurePlacement {
	private final int spacing;
	private final int separation;
	private final RandomSpreadType spreadType;

	public RandomSpreadStructurePlacement(Vec3i locateOffset, StructurePlacement.FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
			Optional<StructurePlacement.ExclusionZone> exclusionZone, int spacing, int separation, RandomSpreadType spreadType) {
		super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone);
		this.spacing = spacing;
		this.separation = separation;
		this.spreadType = spreadType;
	}

	public int spacing() {
		return this.spacing;
	}

	public int separation() {
		return this.separation;
	}

	public RandomSpreadType spreadType() {
		return this.spreadType;
	}

	public ChunkPos getPotentialStructureChunk(long levelSeed, int chunkX, int chunkZ) {
		int cellX = Math.floorDiv(chunkX, this.spacing);
		int cellZ = Math.floorDiv(chunkZ, this.spacing);
		WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
		random.setLargeFeatureWithSalt(levelSeed, cellX, cellZ, salt());
		int range = this.spacing - this.separation;
		return new ChunkPos(cellX * this.spacing + this.spreadType.evaluate(random, range), cellZ * this.spacing + this.spreadType.evaluate(random, range));
	}

	@Override
	public boolean isStructureChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
		// Only tests that the chunk is the cell's drawn chunk; the game's isStructureChunk also
		// applies the frequency reduction and exclusion zone, which this stub's base class drops.
		return getPotentialStructureChunk(state.getLevelSeed(), chunkX, chunkZ).equals(new ChunkPos(chunkX, chunkZ));
	}
}
