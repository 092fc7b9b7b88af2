/*
 * Intercepts jigsaw structure placement to apply config rules to structures in the
 * create_structures_arise namespace and log the outcome. Before the placement search runs, it
 * recomputes the start height, the projected surface height and the noise biome at the chunk
 * centre. It also reads the dimension recorded in StructureGenerationContext. For structures the
 * config marks as airborne, it additionally samples surface heights around the centre.
 * ZensaNiaServerConfig.canGenerate then decides: a refusal cancels placement with an empty result,
 * and otherwise the original method proceeds unchanged.
 */
package zensania.mixin;

import zensania.ZensaNiaMod;
import zensania.config.ZensaNiaServerConfig;
import zensania.worldgen.StructureGenerationContext;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JigsawStructure.class)
public abstract class StructureDebugMixin {
	@Shadow
	@Final
	private Holder<StructureTemplatePool> startPool;

	@Shadow
	@Final
	private Optional<ResourceLocation> startJigsawName;

	@Shadow
	@Final
	private HeightProvider startHeight;

	@Shadow
	@Final
	private Optional<Heightmap.Types> projectStartToHeightmap;

	/**
	 * Runs at HEAD and is cancellable, so a config refusal can return an empty placement before
	 * the original search does any work. When placement is allowed, it returns without touching
	 * cir and the original method runs.
	 */
	@Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
	private void zensaNia$logJigsawSelection(
			Structure.GenerationContext context,
			CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir
	) {
		// The structure is looked up by identity in the registry to get its id. Structures with no
		// key and any outside the create_structures_arise namespace are left entirely to the
		// original method.
		Registry<Structure> structureRegistry = context.registryAccess().registryOrThrow(Registries.STRUCTURE);
		ResourceLocation structureId = structureRegistry.getKey((Structure) (Object) this);
		if (structureId == null || !"create_structures_arise".equals(structureId.getNamespace())) {
			return;
		}

		ChunkPos chunkPos = context.chunkPos();
		// All sampling uses the chunk's middle block, e.g. chunk (2, -1) gives x=40, z=-8.
		int sampleX = chunkPos.getMiddleBlockX();
		int sampleZ = chunkPos.getMiddleBlockZ();
		// Seeded as the context's random, which is left for the original method to sample.
		WorldgenRandom startHeightRandom = new WorldgenRandom(new LegacyRandomSource(0L));
		// Shifting the middle block right by 4 bits recovers the chunk coordinates (40 >> 4 = 2,
		// -8 >> 4 = -1), so the seed is the chunk's large-feature seed.
		startHeightRandom.setLargeFeatureSeed(context.seed(), sampleX >> 4, sampleZ >> 4);
		int sampledStartY = this.startHeight.sample(
				startHeightRandom,
				new WorldGenerationContext(context.chunkGenerator(), context.heightAccessor())
		);
		// Name of the projection heightmap, or "none" when the structure does not project its
		// start to the surface.
		String heightmap = this.projectStartToHeightmap.map(Enum::name).orElse("none");
		// Surface Y at the sample column, present only when a projection heightmap is set.
		Optional<Integer> projectedHeight = this.projectStartToHeightmap.map(
				type -> context.chunkGenerator().getFirstFreeHeight(
						sampleX,
						sampleZ,
						type,
						context.heightAccessor(),
						context.randomState()
				)
		);
		String heightmapY = projectedHeight.map(String::valueOf).orElse("not_projected");
		// The biome is queried at quart resolution at the sampled start Y plus the surface Y,
		// using zero when the start is not projected. For example, start 0 with surface 70 checks
		// block Y 70, which is quart 17.
		Holder<Biome> biome = context.biomeSource().getNoiseBiome(
				QuartPos.fromBlock(sampleX),
				QuartPos.fromBlock(sampledStartY + projectedHeight.orElse(0)),
				QuartPos.fromBlock(sampleZ),
				context.randomState().sampler()
		);
		Registry<Biome> biomeRegistry = context.registryAccess().registryOrThrow(Registries.BIOME);
		ResourceLocation biomeId = biomeRegistry.getKey(biome.value());
		// Pool id used only for logging; a pool without a registry key shows as <unregistered>.
		String startPoolId = this.startPool.unwrapKey().map(ResourceKey::location).map(ResourceLocation::toString).orElse("<unregistered>");
		ResourceLocation dimension = StructureGenerationContext.getDimension();
		// Terrain is sampled only for structures the config marks as airborne. Otherwise null is
		// passed to the decision, and the logs print not_sampled.
		ZensaNiaServerConfig.TerrainSample sample = ZensaNiaServerConfig.isAirborneStructure(structureId)
				? sampleTerrain(context, sampleX, sampleZ)
				: null;
		ZensaNiaServerConfig.BlockDecision decision = ZensaNiaServerConfig.canGenerate(structureId, dimension, biome, biomeRegistry, sample);

		// A refusal is logged only when logBlocked is enabled, but it cancels placement either
		// way.
		if (!decision.allowed()) {
			if (ZensaNiaServerConfig.data().logBlocked()) {
				ZensaNiaMod.LOGGER.info(
						"CSA structure blocked by config: id={}, chunk={}, dimension={}, biome={}, sampled_start_y={}, heightmap={}, heightmap_y={}, terrain_center_y={}, terrain_min_y={}, terrain_max_y={}, start_pool={}, reason={}",
						structureId,
						chunkPos,
						dimension,
						biomeId,
						sampledStartY,
						heightmap,
						heightmapY,
						sample != null ? sample.centerHeight() : "not_sampled",
						sample != null ? sample.minHeight() : "not_sampled",
						sample != null ? sample.maxHeight() : "not_sampled",
						startPoolId,
						decision.reason()
				);
			}
			// Setting the return value on a cancellable HEAD injection ends the original method,
			// so no generation stub is produced for this chunk.
			cir.setReturnValue(Optional.empty());
			return;
		}

		// Allowed placements are logged only when logAllowed is set; the original method then runs
		// normally.
		if (ZensaNiaServerConfig.data().logAllowed()) {
			ZensaNiaMod.LOGGER.info(
					"CSA structure allowed by config: id={}, chunk={}, dimension={}, biome={}, sampled_start_y={}, heightmap={}, heightmap_y={}, terrain_center_y={}, terrain_min_y={}, terrain_max_y={}, start_pool={}, start_jigsaw_name={}, reason={}",
					structureId,
					chunkPos,
					dimension,
					biomeId,
					sampledStartY,
					heightmap,
					heightmapY,
					sample != null ? sample.centerHeight() : "not_sampled",
					sample != null ? sample.minHeight() : "not_sampled",
					sample != null ? sample.maxHeight() : "not_sampled",
					startPoolId,
					this.startJigsawName.map(ResourceLocation::toString).orElse("<none>"),
					decision.reason()
			);
		}
	}

	/**
	 * Samples nine columns: the centre and eight points at the configured check radius along the
	 * axes and diagonals. It returns the centre, minimum and maximum surface heights. With radius
	 * 0 every point is the centre, so the minimum and maximum equal the centre height.
	 */
	private static ZensaNiaServerConfig.TerrainSample sampleTerrain(Structure.GenerationContext context, int centerX, int centerZ) {
		int radius = ZensaNiaServerConfig.data().worldgenCompatibility().checkRadius();
		int centerHeight = heightAt(context, centerX, centerZ);
		int minHeight = centerHeight;
		int maxHeight = centerHeight;
		int[][] offsets = {
				{0, 0},
				{0, -radius},
				{0, radius},
				{-radius, 0},
				{radius, 0},
				{-radius, -radius},
				{-radius, radius},
				{radius, -radius},
				{radius, radius}
		};
		// The {0,0} entry repeats the centre height, which already seeded the minimum and maximum,
		// so it cannot change them.
		for (int[] offset : offsets) {
			int height = heightAt(context, centerX + offset[0], centerZ + offset[1]);
			minHeight = Math.min(minHeight, height);
			maxHeight = Math.max(maxHeight, height);
		}

		return new ZensaNiaServerConfig.TerrainSample(centerHeight, minHeight, maxHeight);
	}

	/**
	 * Surface height comes from the chunk generator's WORLD_SURFACE_WG heightmap, independent of
	 * any heightmap the structure projects its start to.
	 */
	private static int heightAt(Structure.GenerationContext context, int x, int z) {
		return context.chunkGenerator().getFirstFreeHeight(
				x,
				z,
				Heightmap.Types.WORLD_SURFACE_WG,
				context.heightAccessor(),
				context.randomState()
		);
	}
}
