/*
 * Mixin accessor that reads the salt field of any structure placement when placements are copied.
 */
package zensania.mixin;

import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructurePlacement.class)
public interface StructurePlacementAccessor {
	@Accessor("salt")
	int zensaNia$getSalt();
}
