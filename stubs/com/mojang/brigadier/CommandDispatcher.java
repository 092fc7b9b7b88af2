// Stand-in for Brigadier's CommandDispatcher: parses a line word by word through the registered literals and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		this.root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		LiteralArgumentBuilder<S> node = this.root;
		// Matches only literal words split on whitespace; real Brigadier also parses argument
		// nodes.
		String[] words = input.trim().split("\\s+");
		for (int index = 0; index < words.length; index++) {
			node = node.child(words[index], source);
			if (node == null) {
				throw new CommandSyntaxException("Unknown or incomplete command at word " + (index + 1) + " ('" + words[index] + "') of: " + input.trim());
			}
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Incomplete command, a word is missing after: " + input.trim());
		}
		return node.getCommand().run(new CommandContext<>(source));
	}
}
