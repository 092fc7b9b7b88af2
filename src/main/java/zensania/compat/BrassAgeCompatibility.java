/*
 * Swaps Brass Age blocks for a configured replacement block while structure templates are being
 * placed. maybeReplace acts only while the template context from StructureGenerationContext is set
 * and at least one compatibility switch is on. It sorts each block from a Brass Age namespace into
 * machine or decoration through isMachineCandidate, then builds the replacement with
 * replacementState. Blocks from other namespaces, and all placement outside that context, pass
 * through unchanged.
 */
package zensania.compat;

import zensania.ZensaNiaMod;
import zensania.config.ZensaNiaServerConfig;
import zensania.worldgen.StructureGenerationContext;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.fml.ModList;

public final class BrassAgeCompatibility {
	/**
	 * The mod counts as present if any one of these ids is loaded.
	 */
	private static final Set<String> BRASS_AGE_MOD_IDS = Set.of(
			"brass_age",
			"brassage",
			"the_brass_age",
			"brass-age"
	);

	/**
	 * Only blocks whose registry namespace is in this set are considered; all others are returned
	 * untouched.
	 */
	private static final Set<String> BRASS_AGE_NAMESPACES = Set.of(
			"brass_age",
			"brassage",
			"the_brass_age"
	);

	/**
	 * Matched as substrings of the block path, so brass_age:steam_engine counts as a machine
	 * through "engine".
	 */
	private static final List<String> MACHINE_KEYWORDS = List.of(
			"machine",
			"engine",
			"motor",
			"press",
			"crusher",
			"mixer",
			"mill",
			"lathe",
			"drill",
			"grinder",
			"conveyor",
			"deployer",
			"funnel",
			"chute",
			"gearbox",
			"cog",
			"shaft",
			"belt",
			"pump",
			"pipe",
			"boiler",
			"burner",
			"generator",
			"controller",
			"assembler",
			"crafter",
			"farm",
			"saw",
			"fan",
			"valve",
			"tank"
	);

	private BrassAgeCompatibility() {
	}

	public static boolean isLoaded() {
		return BRASS_AGE_MOD_IDS.stream().anyMatch(ModList.get()::isLoaded);
	}

	public static StructureTemplate.StructureBlockInfo maybeReplace(StructureTemplate.StructureBlockInfo info) {
		if (!StructureGenerationContext.isPlacingZensaNiaTemplate()) {
			return info;
		}

		ZensaNiaServerConfig.BrassAgeCompatibilityConfig config = ZensaNiaServerConfig.data().brassAgeCompatibility();
		// With all three switches off nothing can be replaced, so the registry lookup below is
		// skipped.
		if (!config.removeBrassAgeMachines() && !config.removeBrassAgeDecorations() && !config.replaceMissingBrassAgeBlocks()) {
			return info;
		}

		// When Brass Age is not loaded, blocks are only touched if the missing-block fallback is
		// on.
		if (!isLoaded() && !config.replaceMissingBrassAgeBlocks()) {
			return info;
		}

		ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(info.state().getBlock());
		if (!BRASS_AGE_NAMESPACES.contains(blockId.getNamespace())) {
			return info;
		}

		// Example: with machines removal on and decorations removal off, a steam_engine block
		// without NBT is replaced, while a block with no keyword and no NBT is kept unless the
		// fallback applies.
		boolean machineCandidate = isMachineCandidate(blockId.getPath(), info.nbt() != null);
		boolean shouldReplace = (machineCandidate && config.removeBrassAgeMachines())
				|| (!machineCandidate && config.removeBrassAgeDecorations());

		// This fallback is separate from the machine/decoration category switches.
		if (!shouldReplace && config.replaceMissingBrassAgeBlocks() && !isLoaded()) {
			shouldReplace = true;
		}

		if (!shouldReplace) {
			return info;
		}

		BlockState replacement = replacementState(config.replacementBlock());
		if (ZensaNiaServerConfig.data().logBlocked() || ZensaNiaServerConfig.data().logAllowed()) {
			ResourceLocation template = StructureGenerationContext.getTemplate();
			ZensaNiaMod.LOGGER.info(
					"CSA Brass Age replacement: template={}, pos={}, original_block={}, replacement_block={}, category={}",
					template != null ? template : "<unknown>",
					info.pos(),
					blockId,
					BuiltInRegistries.BLOCK.getKey(replacement.getBlock()),
					machineCandidate ? "machine" : "decoration"
			);
		}

		// The replacement carries null NBT, so no block entity data from the original is placed
		// with it.
		return new StructureTemplate.StructureBlockInfo(info.pos(), replacement, null);
	}

	private static boolean isMachineCandidate(String path, boolean hasBlockEntityData) {
		// Any block that came with block entity NBT counts as a machine, whatever its name.
		if (hasBlockEntityData) {
			return true;
		}

		String normalizedPath = path.toLowerCase(Locale.ROOT);
		for (String keyword : MACHINE_KEYWORDS) {
			if (normalizedPath.contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	private static BlockState replacementState(String configuredBlock) {
		try {
			ResourceLocation id = ResourceLocation.parse(configuredBlock);
			Block block = BuiltInRegistries.BLOCK.get(id);
			// The registry returns air for an unknown id, so air is accepted only when it was
			// asked for by name; a well-formed but unknown id falls through to air without the
			// warning, which fires only when parsing throws.
			if (block != Blocks.AIR || "minecraft:air".equals(id.toString())) {
				return block.defaultBlockState();
			}
		} catch (Exception exception) {
			ZensaNiaMod.LOGGER.warn(
					"Invalid Brass Age replacement_block '{}', using minecraft:air.",
					configuredBlock
			);
		}
		return Blocks.AIR.defaultBlockState();
	}
}
