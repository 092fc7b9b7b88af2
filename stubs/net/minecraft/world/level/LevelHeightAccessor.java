// Stand-in for Minecraft's LevelHeightAccessor: something with a build height (a chunk during generation).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
