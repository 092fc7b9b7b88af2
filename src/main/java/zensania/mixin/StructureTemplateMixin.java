/*
 * Mixin that rewrites the results of StructureTemplate.processBlockInfos: when it returns, each
 * block info passes through BrassAgeCompatibility.maybeReplace.
 */
package zensania.mixin;

import zensania.compat.BrassAgeCompatibility;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StructureTemplate.class)
public abstract class StructureTemplateMixin {
	// Takes no target parameters, so it fits processBlockInfos however the loader's copy declares them.
	@Inject(method = "processBlockInfos", at = @At("RETURN"))
	private static void zensaNia$replaceBrassAgeBlocks(CallbackInfoReturnable<List<StructureTemplate.StructureBlockInfo>> cir) {
		// replaceAll rewrites the returned list in place, so that list must be modifiable; an
		// immutable one throws UnsupportedOperationException.
		cir.getReturnValue().replaceAll(BrassAgeCompatibility::maybeReplace);
	}
}
