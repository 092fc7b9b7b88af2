// Stand-in for Minecraft's StructurePlacement: decides which chunks a structure set may start in.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
	private final int salt;

	protected StructurePlacement(Vec3i locateOffset, StructurePlacement.FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
			Optional<StructurePlacement.ExclusionZone> exclusionZone) {
		// Keeps only the salt; locate offset, frequency and exclusion zone are dropped.
		this.salt = salt;
	}

	protected int salt() {
		return this.salt;
	}

	public abstract boolean isStructureChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ);

	public enum FrequencyReductionMethod {
		DEFAULT
	}

	public record ExclusionZone() {
	}
}
