// Stand-in for the game's dedicated server: loads the mod, fires RegisterCommandsEvent, generates the world of its arguments, then runs each console line as a command.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public record StandInServer(CommandDispatcher<CommandSourceStack> dispatcher, StandInWorld world) {
	private static final CommandSourceStack CONSOLE = new CommandSourceStack(4, message -> System.out.println(message.getString()));

	public static void main(String[] args) throws Exception {
		StandInServer server = start(args);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			if (!line.isBlank()) {
				try {
					server.dispatcher().execute(line.strip().replaceFirst("^/", ""), CONSOLE);
				} catch (CommandSyntaxException exception) {
					System.out.println(exception.getMessage());
				}
			}
		}
	}

	public static StandInServer start(String... args) throws Exception {
		StandInWorld.Options options = StandInWorld.Options.parse(args);
		ModList.get().setLoadedModIds(options.mods());
		StandInModLoader.loadMod(Dist.DEDICATED_SERVER);
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		// Passes only the dispatcher; NeoForge's RegisterCommandsEvent also carries the command
		// selection and build context.
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		return new StandInServer(dispatcher, StandInWorld.generate(options));
	}
}
