// Stand-in for Minecraft's StaticCache2D, which the stand-in host does not use.
package net.minecraft.util;

public final class StaticCache2D<T> {
}
