// Stand-in for Minecraft's ChunkStep, which the stand-in host does not use.
package net.minecraft.world.level.chunk.status;

public final class ChunkStep {
}
