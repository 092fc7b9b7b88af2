// Stand-in for Minecraft's GenerationChunkHolder, which the stand-in host does not use.
package net.minecraft.server.level;

public final class GenerationChunkHolder {
}
