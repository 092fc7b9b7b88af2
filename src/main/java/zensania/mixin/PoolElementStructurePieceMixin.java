/*
 * Records which pool element is being placed while a jigsaw structure piece places its blocks. The
 * element is stored in StructureGenerationContext at the start of place and cleared when place
 * returns. This lets BrassAgeCompatibility.maybeReplace tell that blocks belong to a template and
 * log that template's id.
 */
package zensania.mixin;

import zensania.worldgen.StructureGenerationContext;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PoolElementStructurePiece.class)
public abstract class PoolElementStructurePieceMixin {
	@Shadow
	@Final
	protected StructurePoolElement element;

	@Inject(method = "place", at = @At("HEAD"))
	private void zensaNia$setTemplateContext(
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator generator,
			RandomSource random,
			BoundingBox chunkBB,
			BlockPos pos,
			boolean keepJigsaws,
			CallbackInfo ci
	) {
		// Set before any block of the piece is placed, so every block processed during this call
		// sees the template.
		StructureGenerationContext.setTemplate(this.element);
	}

	@Inject(method = "place", at = @At("RETURN"))
	private void zensaNia$clearTemplateContext(
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator generator,
			RandomSource random,
			BoundingBox chunkBB,
			BlockPos pos,
			boolean keepJigsaws,
			CallbackInfo ci
	) {
		// Cleared on return so later placements outside a piece are not treated as template
		// blocks.
		StructureGenerationContext.clearTemplate();
	}
}
