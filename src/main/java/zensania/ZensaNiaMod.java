/*
 * Mod entry point, built by the loader through @Mod. Its constructor loads ZensaNiaServerConfig,
 * then subscribes to the game's event bus so that each RegisterCommandsEvent hands its dispatcher
 * to CreateAriseCommands.register.
 */
package zensania;

import zensania.command.CreateAriseCommands;
import zensania.config.ZensaNiaServerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(ZensaNiaMod.MODID)
public class ZensaNiaMod {
	public static final String MODID = "create_structures_arise";
	public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

	public ZensaNiaMod() {
		ZensaNiaServerConfig.load();
		NeoForge.EVENT_BUS.addListener(this::registerCommands);
	}

	private void registerCommands(RegisterCommandsEvent event) {
		CreateAriseCommands.register(event.getDispatcher());
	}
}
