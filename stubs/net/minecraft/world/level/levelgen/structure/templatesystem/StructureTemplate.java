// Stand-in for Minecraft's StructureTemplate: a list of blocks placed relative to a position.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private final List<StructureTemplate.StructureBlockInfo> blockInfos;

	public StructureTemplate(List<StructureTemplate.StructureBlockInfo> blockInfos) {
		this.blockInfos = blockInfos;
	}

	public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
		for (StructureTemplate.StructureBlockInfo info : processBlockInfos(level, offset, pos, settings, this.blockInfos)) {
			level.setBlock(info.pos(), info.state(), flags);
		}
		return true;
	}

	// Moves each block info from the template's frame to the level's.
	public static List<StructureTemplate.StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
			List<StructureTemplate.StructureBlockInfo> blockInfos) {
		List<StructureTemplate.StructureBlockInfo> processed = new ArrayList<>();
		for (StructureTemplate.StructureBlockInfo info : blockInfos) {
			// Only adds the offset, ignoring level, pos and settings; the game's version also
			// mirrors and rotates positions and runs the settings' processors.
			processed.add(new StructureTemplate.StructureBlockInfo(offset.offset(info.pos()), info.state(), info.nbt()));
		}
		return processed;
	}

	public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
	}
}
