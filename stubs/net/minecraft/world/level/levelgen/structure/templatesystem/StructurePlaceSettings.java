// Stand-in for Minecraft's StructurePlaceSettings: no rotation, mirror or processors here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
