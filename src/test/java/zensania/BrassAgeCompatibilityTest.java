/*
 * Checks how the windmill's Brass Age blocks come out once placed, depending on the loaded mod
 * ids, the [compatibility.brass_age] config and the template's namespace. placeWindmill sets the
 * loaded mods, writes and reloads the config, then places a piece built from the windmill template
 * at y 64 into an empty level and reads back the two blocks above it. One test instead runs a
 * whole server and reads the generated windmill. Each call to placeWindmill rewrites the whole
 * config and the mod list before it places anything.
 */
package zensania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zensania.ServerConfigTest.WINDMILL;
import static zensania.ServerConfigTest.logOf;
import static zensania.ServerConfigTest.writeConfigAndReload;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.ModList;
import standin.StandInServer;
import standin.StandInWorld;

class BrassAgeCompatibilityTest {
	/**
	 * The template id that the mod's replacement rules apply to; passing another namespace shows
	 * the rules being skipped.
	 */
	static final String WINDMILL_TEMPLATE = "create_structures_arise:windmill/base";
	/**
	 * As the expected lists show, the press is the machine found at y 65 and the casing the
	 * decoration at y 66.
	 */
	static final Block PRESS = StandInWorld.BRASS_PRESS;
	static final Block CASING = StandInWorld.BRASS_CASING;

	// Places the windmill's template under a template id and answers the blocks placed for its machine and its decoration.
	static List<Block> placeWindmill(String templateId, String brassAgeConfig, String... loadedMods) throws Exception {
		ModList.get().setLoadedModIds(Set.of(loadedMods));
		writeConfigAndReload("[compatibility.brass_age]\n" + brassAgeConfig);
		ServerLevel level = new ServerLevel(null, null, null);
		// The block data always comes from the windmill structure's template; templateId only
		// names the pool element, so only the namespace check changes between calls.
		StructureTemplate template = new StructureTemplate(StandInWorld.TEMPLATES.get(WINDMILL.toString()));
		new PoolElementStructurePiece(new StructurePoolElement(ResourceLocation.parse(templateId), template), new BlockPos(0, 64, 0)).place(level, null, null, null, null, null, false);
		// y 65 and 66 are one and two blocks above the piece's origin at y 64.
		return List.of(level.getBlockState(new BlockPos(0, 65, 0)).getBlock(), level.getBlockState(new BlockPos(0, 66, 0)).getBlock());
	}

	@Test
	void serverPlacesTheWindmillWithItsBrassAgeMachineReplaced() throws Exception {
		// The config is written before the server starts so its first load already asks for
		// cobblestone; here the machine is expected at y 66 and the untouched decoration at y 67,
		// above the start chunk's middle column.
		writeConfigAndReload("[compatibility.brass_age]\nremove_brass_age_machines = true\nreplacement_block = \"minecraft:cobblestone\"\n");
		StandInServer server = StandInServer.start("--mod", "brass_age");
		ChunkPos start = server.world().starts().get(WINDMILL).getFirst();
		assertEquals(Blocks.COBBLESTONE, server.world().level().getBlockState(new BlockPos(start.getMiddleBlockX(), 66, start.getMiddleBlockZ())).getBlock());
		assertEquals(CASING, server.world().level().getBlockState(new BlockPos(start.getMiddleBlockX(), 67, start.getMiddleBlockZ())).getBlock());
	}

	@Test
	void loadedBrassAgeIsReplacedByCategoryInTheModsTemplatesOnly() throws Exception {
		// With only remove_brass_age_machines on, the press becomes air, the default replacement,
		// and the casing stays.
		assertEquals(List.of(Blocks.AIR, CASING), placeWindmill(WINDMILL_TEMPLATE, "remove_brass_age_machines = true\n", "brass_age"));
		// The mod id brassage counts as Brass Age too, and the decoration flag alone clears just
		// the casing.
		assertEquals(List.of(PRESS, Blocks.AIR), placeWindmill(WINDMILL_TEMPLATE, "remove_brass_age_decorations = true\n", "brassage"));
		// Outside the create_structures_arise namespace nothing is replaced, even with both flags
		// on.
		assertEquals(List.of(PRESS, CASING), placeWindmill("minecraft:windmill/base", "remove_brass_age_machines = true\nremove_brass_age_decorations = true\n", "brass_age"));
	}

	@Test
	void missingBrassAgeIsReplacedWhenConfigured() throws Exception {
		// With no Brass Age mod loaded and an empty section, missing blocks are replaced by air by
		// default.
		assertEquals(List.of(Blocks.AIR, Blocks.AIR), placeWindmill(WINDMILL_TEMPLATE, ""));
		// Turning replace_missing_brass_age_blocks off keeps both blocks as the template has them.
		assertEquals(List.of(PRESS, CASING), placeWindmill(WINDMILL_TEMPLATE, "replace_missing_brass_age_blocks = false\n"));
		assertEquals(List.of(Blocks.COBBLESTONE, Blocks.COBBLESTONE), placeWindmill(WINDMILL_TEMPLATE, "replacement_block = \"minecraft:cobblestone\"\n"));
		// An id that does not parse falls back to air and logs one warning, captured here from
		// standard error.
		String log = logOf(() -> assertEquals(List.of(Blocks.AIR, Blocks.AIR), placeWindmill(WINDMILL_TEMPLATE, "replacement_block = \"Not A Block!\"\n")));
		assertTrue(log.contains("WARN create_structures_arise - Invalid Brass Age replacement_block 'Not A Block!', using minecraft:air."), log);
	}
}
