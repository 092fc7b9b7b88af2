// Stand-in for Minecraft's CommandSourceStack: who runs a command, with a permission level and where feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(int permissionLevel, Consumer<Component> feedback) {
	public boolean hasPermission(int level) {
		return this.permissionLevel >= level;
	}

	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		this.feedback.accept(message.get());
	}
}
