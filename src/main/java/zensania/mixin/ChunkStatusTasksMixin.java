/*
 * Brackets structure-start generation with a dimension marker. The head injection records the
 * generating level's dimension in StructureGenerationContext, and the return injection clears it.
 * Code running during structure placement, such as the jigsaw check, can therefore read which
 * dimension it is working in.
 */
package zensania.mixin;

import zensania.worldgen.StructureGenerationContext;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkStatusTasks.class)
public abstract class ChunkStatusTasksMixin {
	@Inject(method = "generateStructureStarts", at = @At("HEAD"))
	private static void zensaNia$setDimension(
			WorldGenContext context,
			ChunkStep step,
			StaticCache2D<GenerationChunkHolder> neighbors,
			ChunkAccess chunk,
			CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir
	) {
		// Set before any structure start is chosen, so lookups made inside the method see this
		// chunk's dimension.
		StructureGenerationContext.setDimension(context.level().dimension().location());
	}

	@Inject(method = "generateStructureStarts", at = @At("RETURN"))
	private static void zensaNia$clearDimension(
			WorldGenContext context,
			ChunkStep step,
			StaticCache2D<GenerationChunkHolder> neighbors,
			ChunkAccess chunk,
			CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir
	) {
		// Cleared on return so the recorded dimension does not outlive this call.
		StructureGenerationContext.clearDimension();
	}
}
