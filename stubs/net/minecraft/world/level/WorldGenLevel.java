// Stand-in for Minecraft's WorldGenLevel: the level that structure pieces are placed into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
