/*
 * Registers the operator-only (permission level 2) /createarise reload command, which rereads the
 * server config through ZensaNiaServerConfig.load() and reports success to the sender and, because
 * broadcast is true, to other operators.
 */
package zensania.command;

import com.mojang.brigadier.CommandDispatcher;

import zensania.config.ZensaNiaServerConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class CreateAriseCommands {
	private CreateAriseCommands() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("createarise")
				.requires(source -> source.hasPermission(2))
				.then(Commands.literal("reload").executes(context -> {
					ZensaNiaServerConfig.load();
					context.getSource().sendSuccess(() -> Component.literal("Create Structures Arise server config reloaded."), true);
					return 1;
				})));
	}
}
