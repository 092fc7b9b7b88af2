// Stand-in for Minecraft's ChunkPos: a 16 by 16 column of blocks.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
	public int getMiddleBlockX() {
		return this.x * 16 + 8;
	}

	public int getMiddleBlockZ() {
		return this.z * 16 + 8;
	}

	@Override
	public String toString() {
		return "[" + this.x + ", " + this.z + "]";
	}
}
