// Stand-in for Minecraft's Climate: its sampler carries nothing here.
package net.minecraft.world.level.biome;

public final class Climate {
	private Climate() {
	}

	public record Sampler() {
	}
}
