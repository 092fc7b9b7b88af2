/*
 * Carries the dimension and structure template being generated on the current thread, so code
 * deeper in placement can read them without extra parameters. Callers set each value before
 * placement and clear it afterward, and values are never seen by other threads. With no dimension
 * set, the overworld id is reported.
 */
package zensania.worldgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public final class StructureGenerationContext {
    private static final ThreadLocal<ResourceLocation> CURRENT_DIMENSION = new ThreadLocal<>();
    private static final ThreadLocal<ResourceLocation> CURRENT_TEMPLATE = new ThreadLocal<>();

    private StructureGenerationContext() {}

    public static void setDimension(ResourceLocation dimensionId) {
        CURRENT_DIMENSION.set(dimensionId);
    }

    public static ResourceLocation getDimension() {
        ResourceLocation dimensionId = CURRENT_DIMENSION.get();
        return dimensionId != null ? dimensionId : Level.OVERWORLD.location();
    }

    public static void clearDimension() {
        CURRENT_DIMENSION.remove();
    }

    // Pulls the first "create_structures_arise:<path>" id out of the element's string form.
    public static void setTemplate(StructurePoolElement element) {
        String value = element.toString();
        int namespaceIndex = value.indexOf("create_structures_arise:");
        // With no match the old id is removed, so a previous element's template does not linger
        // and isPlacingZensaNiaTemplate turns false.
        if (namespaceIndex < 0) {
            CURRENT_TEMPLATE.remove();
            return;
        }

        // The +1 skips the colon; for "x[create_structures_arise:tower/base]" the path runs from
        // "t" up to the "]", giving "tower/base".
        int pathStart = namespaceIndex + "create_structures_arise".length() + 1;
        int pathEnd = pathStart;
        // The path ends at the first character not allowed in a resource path.
        while (pathEnd < value.length()) {
            char character = value.charAt(pathEnd);
            if (!Character.isLetterOrDigit(character) && character != '_' && character != '/' && character != '-' && character != '.') {
                break;
            }
            pathEnd++;
        }
        CURRENT_TEMPLATE.set(ResourceLocation.fromNamespaceAndPath("create_structures_arise", value.substring(pathStart, pathEnd)));
    }

    public static ResourceLocation getTemplate() {
        return CURRENT_TEMPLATE.get();
    }

    /**
     * True from a matching setTemplate until clearTemplate or a non-matching setTemplate.
     */
    public static boolean isPlacingZensaNiaTemplate() {
        return CURRENT_TEMPLATE.get() != null;
    }

    public static void clearTemplate() {
        CURRENT_TEMPLATE.remove();
    }
}
