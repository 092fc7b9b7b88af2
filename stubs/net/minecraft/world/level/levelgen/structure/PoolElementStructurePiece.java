// Stand-in for Minecraft's PoolElementStructurePiece: a pool element placed at a position.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public class PoolElementStructurePiece {
	protected final StructurePoolElement element;
	protected final BlockPos position;

	public PoolElementStructurePiece(StructurePoolElement element, BlockPos position) {
		this.element = element;
		this.position = position;
	}

	public void place(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, BlockPos pos, boolean keepJigsaws) {
		// Ignores chunkBB, pos and keepJigsaws; the game clips placement to the chunk box.
		this.element.place(level, this.position, random);
	}
}
