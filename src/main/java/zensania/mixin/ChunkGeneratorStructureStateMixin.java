/*
 * Rewrites the structure sets that a chunk generator's structure state will place, right after its
 * constructor finishes. Each set that holds exactly one structure with random-spread placement,
 * whose key is in the create_structures_arise namespace and has an entry in
 * ZensaNiaServerConfig.defaults(), is replaced by a copy using
 * DynamicRandomSpreadStructurePlacement. That copy is built from the original spacing, separation,
 * spread type and salt. Every other set is kept as it is, and list order is preserved.
 */
package zensania.mixin;

import zensania.config.ZensaNiaServerConfig;
import zensania.config.DynamicRandomSpreadStructurePlacement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGeneratorStructureState.class)
public abstract class ChunkGeneratorStructureStateMixin {
	/**
	 * Mutable lets this final field be reassigned at the end of the constructor.
	 */
	@Shadow
	@Final
	@Mutable
	private List<Holder<StructureSet>> possibleStructureSets;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void zensaNia$wrapPlacements(
			RandomState randomState,
			BiomeSource biomeSource,
			long levelSeed,
			long concentricRingsSeed,
			List<Holder<StructureSet>> originalPossibleStructureSets,
			CallbackInfo ci
	) {
		List<Holder<StructureSet>> wrapped = new ArrayList<>(this.possibleStructureSets.size());

		for (Holder<StructureSet> holder : this.possibleStructureSets) {
			StructureSet structureSet = holder.value();
			// Only single-structure sets are wrapped, since the dynamic placement needs one
			// structure id for its config lookup.
			if (structureSet.structures().size() == 1
					&& structureSet.placement() instanceof RandomSpreadStructurePlacement placement) {
				// A structure held without a registry key gives null here, and its set is then
				// left unchanged.
				ResourceLocation id = structureSet.structures().getFirst().structure().unwrapKey()
						.map(key -> key.location())
						.orElse(null);
				if (id != null
						&& "create_structures_arise".equals(id.getNamespace())
						&& ZensaNiaServerConfig.defaults().containsKey(id)) {
					StructurePlacement dynamicPlacement = new DynamicRandomSpreadStructurePlacement(
							id,
							placement.spacing(),
							placement.separation(),
							placement.spreadType(),
							((StructurePlacementAccessor) placement).zensaNia$getSalt()
					);
					wrapped.add(Holder.direct(new StructureSet(structureSet.structures(), dynamicPlacement)));
					continue;
				}
			}

			wrapped.add(holder);
		}

		// The new list is stored as an unmodifiable copy.
		this.possibleStructureSets = List.copyOf(wrapped);
	}
}
