// Stand-in for a world that the game generates: the host's structure sets and templates (as a data pack supplies them), one level of one dimension and biome over flat or steep terrain, its structure starts and their placement.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.chunk.status.WorldGenContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public record StandInWorld(ServerLevel level, Map<ResourceLocation, List<ChunkPos>> starts) {
	public static final Block BRASS_PRESS = block("brass_age:brass_press");
	public static final Block BRASS_CASING = block("brass_age:brass_casing");
	// Each structure's template: its id is the structure's with "/base" appended.
	public static final Map<String, List<StructureTemplate.StructureBlockInfo>> TEMPLATES = Map.of(
			"create_structures_arise:windmill", List.of(blockInfo(0, Blocks.OAK_PLANKS, null), blockInfo(1, BRASS_PRESS, new CompoundTag()), blockInfo(2, BRASS_CASING, null)),
			"create_structures_arise:createairdrop", List.of(blockInfo(0, Blocks.OAK_PLANKS, null)),
			"minecraft:village_plains", List.of(blockInfo(0, Blocks.COBBLESTONE, null)));

	public record Options(ResourceLocation dimension, ResourceLocation biome, boolean steep, long seed, int chunks, Set<String> mods) {
		public static Options parse(String... args) {
			Map<String, String> values = new LinkedHashMap<>(Map.of("--dimension", "minecraft:overworld", "--biome", "minecraft:plains", "--terrain", "flat", "--seed", "12345", "--chunks", "256"));
			Set<String> mods = new LinkedHashSet<>();
			for (int index = 0; index + 1 < args.length; index += 2) {
				if (args[index].equals("--mod")) {
					mods.add(args[index + 1]);
				} else if (values.replace(args[index], args[index + 1]) == null) {
					throw new IllegalArgumentException("Unknown option " + args[index] + "; options: " + values.keySet() + " --mod");
				}
			}
			return new Options(ResourceLocation.parse(values.get("--dimension")), ResourceLocation.parse(values.get("--biome")), values.get("--terrain").equals("steep"),
					Long.parseLong(values.get("--seed")), Integer.parseInt(values.get("--chunks")), mods);
		}
	}

	public static List<Holder<StructureSet>> structureSets(Registry<Structure> structures, Registry<StructureTemplatePool> pools) {
		return List.of(structureSet(structures, pools, "create_structures_arise:windmill", 0, 90, 10, 1_874_530_941),
				structureSet(structures, pools, "create_structures_arise:createairdrop", 48, 90, 30, 1_126_795_313),
				structureSet(structures, pools, "minecraft:village_plains", 0, 34, 8, 10_387_312));
	}

	// Runs the structure-starts step for each chunk of a square centred on chunk 0, 0, places every start and reports blocks placed unlike their template's.
	public static StandInWorld generate(Options options) {
		Registry<Biome> biomes = new Registry<>(Registries.BIOME, () -> null);
		Registry<Structure> structures = new Registry<>(Registries.STRUCTURE, () -> null);
		Registry<StructureTemplatePool> pools = new Registry<>(Registries.TEMPLATE_POOL, () -> null);
		List<Holder<StructureSet>> structureSets = structureSets(structures, pools);
		BiomeSource biomeSource = new BiomeSource(Registry.registerForHolder(biomes, options.biome(), new Biome()));
		// Terrain height here is a closed formula of x and z, not the game's noise. Flat gives 64
		// everywhere. Steep gives 64 + round(48·sin(x/20)·cos(z/20)), so x = 31, z = 0 gives 64 +
		// round(47.99) = 112.
		ChunkGenerator generator = new ChunkGenerator(biomeSource, options.steep() ? (x, z) -> 64 + (int) Math.round(48 * Math.sin(x / 20.0) * Math.cos(z / 20.0)) : (x, z) -> 64);
		ChunkGeneratorStructureState structureState = new ChunkGeneratorStructureState(new RandomState(), biomeSource, options.seed(), options.seed(), structureSets);
		ServerLevel level = new ServerLevel(ResourceKey.create(Registries.DIMENSION, options.dimension()), new RegistryAccess(biomes, structures, pools), structureState);
		Map<ResourceLocation, List<ChunkPos>> starts = new LinkedHashMap<>();
		structureSets.forEach(set -> starts.put(set.unwrapKey().orElseThrow().location(), new ArrayList<>()));
		// Only this fixed square of chunks is generated, unlike the game, which generates chunks
		// as they are needed. With 256 chunks the square spans -128 to 127. With 5 chunks it spans
		// -2 to 2, since -5 / 2 truncates to -2.
		int firstChunk = -options.chunks() / 2;
		for (int chunkX = firstChunk; chunkX < firstChunk + options.chunks(); chunkX++) {
			for (int chunkZ = firstChunk; chunkZ < firstChunk + options.chunks(); chunkZ++) {
				ChunkAccess chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ));
				// Only the structure-starts status runs here, while the game runs later statuses
				// such as features before a chunk is complete.
				ChunkStatusTasks.generateStructureStarts(new WorldGenContext(level, generator), null, null, chunk);
				chunk.getAllStarts().forEach((structure, start) -> {
					ResourceLocation id = structures.getKey(structure);
					starts.get(id).add(chunk.getPos());
					System.out.println("Structure start " + id + " in chunk " + chunk.getPos() + " at " + start.position());
					// Each start is placed as soon as its chunk's starts are found, with a bare
					// bounding box and a random seeded from the level seed alone. The game places
					// pieces later, chunk by chunk, within each chunk's box.
					start.piece().place(level, new StructureManager(), generator, new LegacyRandomSource(options.seed()), new BoundingBox(), start.position(), false);
					for (StructureTemplate.StructureBlockInfo info : TEMPLATES.get(id.toString())) {
						BlockPos pos = start.position().offset(info.pos());
						if (level.getBlockState(pos) != info.state()) {
							System.out.println("Placed " + level.getBlockState(pos) + " instead of " + info.state() + " at " + pos + " in " + id);
						}
					}
				});
			}
		}
		starts.forEach((id, chunks) -> System.out.println("Starts of " + id + ": " + chunks.size()));
		return new StandInWorld(level, starts);
	}

	// A set of one jigsaw structure, registered under the structure's id, that starts heightAboveSurface to twice that above the surface, whose pool holds the structure's template.
	private static Holder<StructureSet> structureSet(Registry<Structure> structures, Registry<StructureTemplatePool> pools, String id, int heightAboveSurface, int spacing, int separation, int salt) {
		ResourceLocation template = ResourceLocation.parse(id + "/base");
		Holder<StructureTemplatePool> pool = Registry.registerForHolder(pools, template, new StructureTemplatePool(new StructurePoolElement(template, new StructureTemplate(TEMPLATES.get(id)))));
		Holder<Structure> structure = Registry.registerForHolder(structures, ResourceLocation.parse(id),
				new JigsawStructure(pool, Optional.empty(), (random, context) -> heightAboveSurface + random.nextInt(heightAboveSurface + 1), Optional.of(Heightmap.Types.WORLD_SURFACE_WG)));
		return Registry.registerForHolder(new Registry<>(Registries.STRUCTURE_SET, () -> null), ResourceLocation.parse(id), new StructureSet(List.of(new StructureSet.StructureSelectionEntry(structure, 1)),
				new RandomSpreadStructurePlacement(Vec3i.ZERO, StructurePlacement.FrequencyReductionMethod.DEFAULT, 1.0F, salt, Optional.empty(), spacing, separation, RandomSpreadType.LINEAR)));
	}

	private static Block block(String id) {
		return Registry.registerForHolder(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), new Block()).value();
	}

	private static StructureTemplate.StructureBlockInfo blockInfo(int y, Block block, CompoundTag blockEntityData) {
		return new StructureTemplate.StructureBlockInfo(new BlockPos(0, y, 0), block.defaultBlockState(), blockEntityData);
	}
}
