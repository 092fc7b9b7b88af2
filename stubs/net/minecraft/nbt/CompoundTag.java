// Stand-in for Minecraft's CompoundTag: block entity data, whose contents the mod does not read.
package net.minecraft.nbt;

public class CompoundTag {
}
