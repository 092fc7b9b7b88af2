// Stand-in for Minecraft's BuiltInRegistries: the block registry, which answers air for an unknown id.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, () -> Blocks.AIR);

	private BuiltInRegistries() {
	}
}
