// Stand-in for Minecraft's Blocks: the vanilla blocks that the stand-in host's templates and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
	public static final Block AIR = register("air");
	public static final Block COBBLESTONE = register("cobblestone");
	public static final Block OAK_PLANKS = register("oak_planks");

	private Blocks() {
	}

	private static Block register(String path) {
		return Registry.registerForHolder(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), new Block()).value();
	}
}
