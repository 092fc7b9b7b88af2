// Stand-in for Minecraft's ServerLevel: one dimension, its registries, generator, structure state and placed blocks.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public class ServerLevel extends Level implements WorldGenLevel {
	private final RegistryAccess registryAccess;
	private final ChunkGeneratorStructureState structureState;
	private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

	public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, ChunkGeneratorStructureState structureState) {
		super(dimension);
		this.registryAccess = registryAccess;
		this.structureState = structureState;
	}

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}

	public ChunkGeneratorStructureState getGeneratorState() {
		return this.structureState;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// Always stores the state and returns true, ignoring flags; the game's setBlock returns
		// false outside the build height and uses flags for neighbour updates.
		this.blocks.put(pos, state);
		return true;
	}
}
