// Stand-in for Minecraft's Biome: known by its registry id only.
package net.minecraft.world.level.biome;

public final class Biome {
}
