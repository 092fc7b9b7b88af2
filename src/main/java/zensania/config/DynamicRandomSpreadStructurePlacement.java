/*
 * Random-spread structure placement whose spacing and separation are looked up through
 * ZensaNiaServerConfig on every call, so they are not frozen when the placement is built. The
 * constructor values are kept only as defaults for those lookups, and getPotentialStructureChunk
 * redoes the grid math with the looked-up values.
 */
package zensania.config;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class DynamicRandomSpreadStructurePlacement extends RandomSpreadStructurePlacement {
	private final ResourceLocation structureId;
	private final int defaultSpacing;
	private final int defaultSeparation;
	private final RandomSpreadType defaultSpreadType;

	public DynamicRandomSpreadStructurePlacement(
			ResourceLocation structureId,
			int defaultSpacing,
			int defaultSeparation,
			RandomSpreadType defaultSpreadType,
			int salt
	) {
		// The parent gets a zero locate offset, default frequency reduction at frequency 1.0 and
		// no exclusion zone.
		super(
				Vec3i.ZERO,
				StructurePlacement.FrequencyReductionMethod.DEFAULT,
				1.0F,
				salt,
				Optional.empty(),
				defaultSpacing,
				defaultSeparation,
				defaultSpreadType
		);
		this.structureId = structureId;
		this.defaultSpacing = defaultSpacing;
		this.defaultSeparation = defaultSeparation;
		this.defaultSpreadType = defaultSpreadType;
	}

	@Override
	public int spacing() {
		return ZensaNiaServerConfig.effectiveSpacing(this.structureId, this.defaultSpacing, this.defaultSeparation);
	}

	@Override
	public int separation() {
		return ZensaNiaServerConfig.effectiveSeparation(this.structureId, this.defaultSeparation);
	}

	@Override
	public ChunkPos getPotentialStructureChunk(long levelSeed, int chunkX, int chunkZ) {
		int spacing = this.spacing();
		int separation = this.separation();
		// floorDiv keeps negative chunks in the right cell: with spacing 32, chunk -5 gives grid
		// -1 (cell start -32), where plain division would give 0.
		int gridX = Math.floorDiv(chunkX, spacing);
		int gridZ = Math.floorDiv(chunkZ, spacing);
		WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
		random.setLargeFeatureWithSalt(levelSeed, gridX, gridZ, this.salt());
		// Example: spacing 32 and separation 8 give a range of 24, so the structure chunk lands 0
		// to 23 chunks past the cell start.
		int offsetRange = spacing - separation;
		// The spread type stays the one from construction; only spacing and separation follow the
		// config.
		int offsetX = this.defaultSpreadType.evaluate(random, offsetRange);
		int offsetZ = this.defaultSpreadType.evaluate(random, offsetRange);
		return new ChunkPos(gridX * spacing + offsetX, gridZ * spacing + offsetZ);
	}
}
