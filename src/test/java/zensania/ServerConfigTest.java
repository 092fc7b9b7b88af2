/*
 * Covers the server config file: writing defaults on first start, mending bad values on load, and
 * the reload command limited to operators. Other test classes reuse writeConfigAndReload, which
 * writes raw TOML to the config path and runs ZensaNiaServerConfig.load, returning what that load
 * logged. logOf captures the mod's log by redirecting standard error while an action runs.
 */
package zensania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;
import standin.StandInServer;
import zensania.config.ZensaNiaServerConfig;

class ServerConfigTest {
	static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("create_structures_arise-server.toml");
	static final ResourceLocation WINDMILL = ResourceLocation.parse("create_structures_arise:windmill");
	static final ResourceLocation AIRDROP = ResourceLocation.parse("create_structures_arise:createairdrop");

	/**
	 * Lets actions that throw checked exceptions, such as ZensaNiaServerConfig::load, be passed to
	 * logOf, which Runnable would not allow.
	 */
	interface Action {
		void run() throws Exception;
	}

	// What the mod logs while the action runs.
	static String logOf(Action action) throws Exception {
		PrintStream standardError = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			action.run();
		} finally {
			// Restored in finally so a failing action does not leave standard error redirected for
			// later tests.
			System.setErr(standardError);
		}
		return log.toString();
	}

	static String writeConfigAndReload(String toml) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, toml);
		return logOf(ZensaNiaServerConfig::load);
	}

	@Test
	void firstStartWritesEveryKeyWithItsComment() throws Exception {
		// Deleting the file makes the server's start write every default key anew.
		Files.deleteIfExists(CONFIG);
		StandInServer.start("--chunks", "0");
		// Blank lines are dropped so that the line before each key is its comment.
		List<String> lines = Files.readAllLines(CONFIG).stream().map(String::strip).filter(line -> !line.isEmpty()).toList();
		int keys = 0;
		for (int index = 0; index < lines.size(); index++) {
			if (lines.get(index).contains(" = ")) {
				keys++;
				assertTrue(lines.get(index - 1).startsWith("#"), lines.get(index));
			}
		}
		// 16 keys outside the structure sections plus 8 for each default structure.
		assertEquals(16 + 8 * ZensaNiaServerConfig.defaults().size(), keys);
		assertTrue(lines.contains("[structures.windmill]"));
	}

	@Test
	void editedValuesAreReadBackAndInvalidOnesAreMended() throws Exception {
		// Each value is wrong in its own way: a negative multiplier and weight are expected back
		// as 0, a non-boolean log_blocked as false, blacklist entries trimmed, lowercased and
		// blank ones dropped, and the airdrop's separation equal to its spacing makes both revert
		// to 90 and 30.
		String log = writeConfigAndReload("""
				[global]
				spawn_multiplier = -2.0
				[debug]
				log_blocked = "yes"
				[structures.windmill]
				spacing = 40
				separation = 5
				weight = -3
				dimension_blacklist = [" Minecraft:The_Nether ", " "]
				[structures.createairdrop]
				spacing = 20
				separation = 20
				""");
		ZensaNiaServerConfig.StructureConfig windmill = ZensaNiaServerConfig.structure(WINDMILL);
		assertEquals(List.of(40, 5, 0), List.of(windmill.spacing(), windmill.separation(), windmill.weight()));
		assertEquals(List.of("minecraft:the_nether"), windmill.dimensionBlacklist());
		assertEquals(0.0D, ZensaNiaServerConfig.data().globalSpawnMultiplier());
		assertEquals(false, ZensaNiaServerConfig.data().logBlocked());
		assertEquals(List.of(90, 30), List.of(ZensaNiaServerConfig.structure(AIRDROP).spacing(), ZensaNiaServerConfig.structure(AIRDROP).separation()));
		assertTrue(log.contains("WARN create_structures_arise - Invalid spacing/separation for create_structures_arise:createairdrop"), log);
		// The mended values are written back to the file together with their comments.
		assertTrue(Files.readString(CONFIG).contains("spacing = 90\n\t\t#Minimum chunk separation for this structure. Must be lower than spacing.\n\t\tseparation = 30"));
	}

	@Test
	void reloadCommandAppliesEditsForOperatorsOnly() throws Exception {
		Files.deleteIfExists(CONFIG);
		// With no chunks generated, the start only writes the default config, loads it and
		// registers the reload command.
		StandInServer server = StandInServer.start("--chunks", "0");
		// The file changes on disk without a reload, so spacing stays at the default 90 until a
		// reload succeeds.
		Files.writeString(CONFIG, "[structures.windmill]\nspacing = 33\n");
		List<String> feedback = new ArrayList<>();
		CommandSourceStack player = new CommandSourceStack(1, message -> feedback.add(message.getString()));
		// The command needs permission level 2; at level 1 the dispatcher throws and the edit is
		// not applied.
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher().execute("createarise reload", player));
		assertEquals(90, ZensaNiaServerConfig.structure(WINDMILL).spacing());
		server.dispatcher().execute("createarise reload", new CommandSourceStack(2, message -> feedback.add(message.getString())));
		assertEquals(List.of("Create Structures Arise server config reloaded."), feedback);
		assertEquals(33, ZensaNiaServerConfig.structure(WINDMILL).spacing());
	}
}
