// Stand-in for Minecraft's BlockPos: a block's position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
	public BlockPos offset(BlockPos offset) {
		return new BlockPos(this.getX + offset.getX, this.getY + offset.getY, this.getZ + offset.getZ);
	}

	@Override
	public String toString() {
		// Prints [x, y, z], where the game's BlockPos prints BlockPos{x=…, y=…, z=…}.
		return "[" + this.getX + ", " + this.getY + ", " + this.getZ + "]";
	}
}
