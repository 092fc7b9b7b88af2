// Stand-in for Minecraft's StructureTemplatePool: here a pool of one element.
package net.minecraft.world.level.levelgen.structure.pools;

public record StructureTemplatePool(StructurePoolElement element) {
}
