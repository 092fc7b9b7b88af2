// Stand-in for Minecraft's ChunkAccess: a chunk being generated, with the structure starts recorded on it.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkAccess implements LevelHeightAccessor {
	private final ChunkPos pos;
	private final Map<Structure, Structure.GenerationStub> starts = new LinkedHashMap<>();

	public ChunkAccess(ChunkPos pos) {
		this.pos = pos;
	}

	public ChunkPos getPos() {
		return this.pos;
	}

	public void setStartForStructure(Structure structure, Structure.GenerationStub start) {
		this.starts.put(structure, start);
	}

	public Map<Structure, Structure.GenerationStub> getAllStarts() {
		// Returns the live map; the game's ChunkAccess returns an unmodifiable view.
		return this.starts;
	}
}
