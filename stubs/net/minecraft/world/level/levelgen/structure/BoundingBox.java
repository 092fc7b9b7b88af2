// Stand-in for Minecraft's BoundingBox, which the stand-in host does not use.
package net.minecraft.world.level.levelgen.structure;

public final class BoundingBox {
}
