// Stand-in for Minecraft's JigsawStructure: starts its pool's element at the middle of the chunk, at the sampled height above the surface if projected.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class JigsawStructure extends Structure {
	private final Holder<StructureTemplatePool> startPool;
	private final Optional<ResourceLocation> startJigsawName;
	private final HeightProvider startHeight;
	private final Optional<Heightmap.Types> projectStartToHeightmap;

	public JigsawStructure(Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, HeightProvider startHeight,
			Optional<Heightmap.Types> projectStartToHeightmap) {
		this.startPool = startPool;
		this.startJigsawName = startJigsawName;
		this.startHeight = startHeight;
		this.projectStartToHeightmap = projectStartToHeightmap;
	}

	@Override
	public Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
		ChunkPos chunkPos = context.chunkPos();
		int x = chunkPos.getMiddleBlockX();
		int z = chunkPos.getMiddleBlockZ();
		int y = this.startHeight.sample(context.random(), new WorldGenerationContext(context.chunkGenerator(), context.heightAccessor()));
		if (this.projectStartToHeightmap.isPresent()) {
			y += context.chunkGenerator().getFirstFreeHeight(x, z, this.projectStartToHeightmap.get(), context.heightAccessor(), context.randomState());
		}
		BlockPos position = new BlockPos(x, y, z);
		// Starts with the pool's one element, unrotated and unexpanded, and never reads
		// startJigsawName; the game draws a random element and rotation and assembles connected
		// jigsaw pieces.
		return Optional.of(new Structure.GenerationStub(position, new PoolElementStructurePiece(this.startPool.value().element(), position)));
	}
}
