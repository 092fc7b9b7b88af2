// Stand-in for Minecraft's single pool element: places one template and names it as the game does.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class StructurePoolElement {
	private final ResourceLocation location;
	private final StructureTemplate template;

	public StructurePoolElement(ResourceLocation location, StructureTemplate template) {
		this.location = location;
		this.template = template;
	}

	public boolean place(WorldGenLevel level, BlockPos pos, RandomSource random) {
		// Uses default settings with no processors, rotation or box, unlike the game's single
		// element.
		return this.template.placeInWorld(level, pos, pos, new StructurePlaceSettings(), random, 2);
	}

	@Override
	public String toString() {
		return "Single[Left[" + this.location + "]]";
	}
}
