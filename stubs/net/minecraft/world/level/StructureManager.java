// Stand-in for Minecraft's StructureManager, which the stand-in host does not use.
package net.minecraft.world.level;

public final class StructureManager {
}
