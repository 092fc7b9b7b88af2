// Stand-in for Minecraft's QuartPos: biome positions are a quarter of block positions.
package net.minecraft.core;

public final class QuartPos {
	private QuartPos() {
	}

	public static int fromBlock(int blockCoordinate) {
		return blockCoordinate >> 2;
	}
}
