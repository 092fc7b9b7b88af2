/*
 * Checks how the config steers structure generation: the placement wrapper that
 * ChunkGeneratorStructureState puts on the mod's structure sets; blocking by dimension, biome,
 * terrain, enabled flag and weight; and the airdrop's start height. Most cases write TOML with
 * writeConfigAndReload, then start a server over a number of chunks and count the starts recorded
 * for one structure. The wrapped placement is read again after later reloads without being
 * rebuilt, so it follows the config at call time.
 */
package zensania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zensania.ServerConfigTest.AIRDROP;
import static zensania.ServerConfigTest.WINDMILL;
import static zensania.ServerConfigTest.writeConfigAndReload;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import standin.StandInServer;
import standin.StandInWorld;
import zensania.config.DynamicRandomSpreadStructurePlacement;
import zensania.config.ZensaNiaServerConfig;

class StructureSpawnControlTest {
	/**
	 * Spacing 12 and separation 2 give both mod structures many candidate chunks within 48; the
	 * two slots take extra lines for the windmill and the airdrop, in that order.
	 */
	static final String SMALL_SPACING = "[structures.windmill]\nspacing = 12\nseparation = 2\n%s\n[structures.createairdrop]\nspacing = 12\nseparation = 2\n%s\n";

	/**
	 * Starts a fresh server with the given arguments and counts the starts recorded for one
	 * structure.
	 */
	static int starts(ResourceLocation structure, String... args) throws Exception {
		return StandInServer.start(args).world().starts().get(structure).size();
	}

	@Test
	void wrappedSetsFollowTheConfiguredSpacingAcrossReloads() throws Exception {
		List<Holder<StructureSet>> sets = new ArrayList<>(StandInWorld.structureSets(new Registry<>(Registries.STRUCTURE, () -> null), new Registry<>(Registries.TEMPLATE_POOL, () -> null)));
		// Adds a set that mixes the first structures of the first two sets under the first set's
		// placement.
		sets.add(Holder.direct(new StructureSet(List.of(sets.get(0).value().structures().getFirst(), sets.get(1).value().structures().getFirst()), sets.get(0).value().placement())));
		// Only the first set is checked for wrapping; the third keeps its own placement, and the
		// mixed set keeps the first set's original, unwrapped placement.
		List<Holder<StructureSet>> wrapped = new ChunkGeneratorStructureState(null, null, 42L, 42L, sets).possibleStructureSets();
		RandomSpreadStructurePlacement windmill = (RandomSpreadStructurePlacement) wrapped.get(0).value().placement();
		assertTrue(windmill instanceof DynamicRandomSpreadStructurePlacement);
		assertSame(sets.get(2).value().placement(), wrapped.get(2).value().placement());
		assertSame(sets.get(0).value().placement(), wrapped.get(3).value().placement());

		// Multipliers 2.0 and 0.5 multiply to 1; with weight 2 the configured spacing 40 is
		// expected to act as 20-chunk cells with offsets below 15, that is 20 minus separation 5.
		writeConfigAndReload("[global]\nspawn_multiplier = 2.0\n[spawn_rates]\nglobal_structure_multiplier = 0.5\n[structures.windmill]\nspacing = 40\nseparation = 5\nweight = 2\n");
		for (int cell = -5; cell < 5; cell++) {
			// x = cell * 20 lands in that cell (cell -5 gives x -100), and z 7 lies in cell row 0,
			// so z must come back below 15.
			ChunkPos chunk = windmill.getPotentialStructureChunk(42L, cell * 20, 7);
			assertEquals(cell, Math.floorDiv(chunk.x(), 20));
			assertTrue(Math.floorMod(chunk.x(), 20) < 15 && chunk.z() < 15, chunk.toString());
		}
		// The same placement object reports the new values without being rebuilt; separation 39 is
		// accepted because it is below 40.
		writeConfigAndReload("[structures.windmill]\nspacing = 40\nseparation = 39\n");
		assertEquals(List.of(40, 39), List.of(windmill.spacing(), windmill.separation()));
	}

	@Test
	void startsAreBlockedByDimensionBiomeAndTerrain() throws Exception {
		// The windmill is barred from the overworld by a blacklist and the airdrop by a whitelist
		// naming only the nether; the zero counts show the default dimension is the overworld.
		writeConfigAndReload(SMALL_SPACING.formatted("dimension_blacklist = [\"minecraft:overworld\"]", "dimension_whitelist = [\"minecraft:the_nether\"]"));
		assertEquals(0, starts(WINDMILL, "--chunks", "48") + starts(AIRDROP, "--chunks", "48"));
		// A structure outside the mod still starts under the same config.
		assertTrue(starts(ResourceLocation.parse("minecraft:village_plains"), "--chunks", "48") > 0);
		assertTrue(starts(WINDMILL, "--chunks", "48", "--dimension", "minecraft:the_nether") > 0);
		assertTrue(starts(AIRDROP, "--chunks", "48", "--dimension", "minecraft:the_nether") > 0);

		// Only the windmill gets a biome whitelist, the tag; the airdrop's slot is left empty.
		writeConfigAndReload(SMALL_SPACING.formatted("biome_whitelist = [\"#create_structures_arise:airborne_structure_avoid_biomes\"]", ""));
		assertTrue(starts(AIRDROP, "--chunks", "48") > 0);
		// Steep terrain and jagged_peaks both leave the airdrop with no start.
		assertEquals(0, starts(AIRDROP, "--chunks", "48", "--terrain", "steep"));
		assertEquals(0, starts(AIRDROP, "--chunks", "48", "--biome", "minecraft:jagged_peaks"));
		// The default biome is not in the tag, so the windmill is blocked, while in jagged_peaks,
		// which the tag matches, it starts.
		assertEquals(0, starts(WINDMILL, "--chunks", "48"));
		assertTrue(starts(WINDMILL, "--chunks", "48", "--biome", "minecraft:jagged_peaks") > 0);
	}

	@Test
	void airdropsStartAtTheHeightThatTheHostSamples() throws Exception {
		writeConfigAndReload(SMALL_SPACING.formatted("", ""));
		StandInWorld world = StandInServer.start("--chunks", "48").world();
		ChunkPos chunk = world.starts().get(AIRDROP).getFirst();
		// Rebuilds the random that the starts step hands the structure for this chunk, with 12345
		// as the level seed, so its first nextInt(49) matches the airdrop's draw; the planks are
		// then expected between y 113 and 161.
		WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
		random.setLargeFeatureSeed(12345L, chunk.x(), chunk.z());
		assertEquals(Blocks.OAK_PLANKS, world.level().getBlockState(new BlockPos(chunk.getMiddleBlockX(), 65 + 48 + random.nextInt(49), chunk.getMiddleBlockZ())).getBlock());
	}

	@Test
	void disabledStructuresAreBlockedAndVanillaOnesNever() throws Exception {
		// canGenerate is called directly, with no server, for the overworld and plains.
		Registry<Biome> biomes = new Registry<>(Registries.BIOME, () -> null);
		Holder<Biome> plains = Registry.registerForHolder(biomes, ResourceLocation.parse("minecraft:plains"), new Biome());
		ResourceLocation overworld = ResourceLocation.parse("minecraft:overworld");
		writeConfigAndReload("[structures.windmill]\nenabled = false\n[structures.createairdrop]\nweight = 0\n");
		// Each blocked structure reports its own reason text.
		assertEquals("structure is disabled", ZensaNiaServerConfig.canGenerate(WINDMILL, overworld, plains, biomes, null).reason());
		assertEquals("structure weight is 0", ZensaNiaServerConfig.canGenerate(AIRDROP, overworld, plains, biomes, null).reason());
		writeConfigAndReload("[global]\nenabled = false\n");
		// Turning the global switch off leaves a structure from outside the mod allowed.
		assertTrue(ZensaNiaServerConfig.canGenerate(ResourceLocation.parse("minecraft:village_plains"), overworld, plains, biomes, null).allowed());
	}
}
