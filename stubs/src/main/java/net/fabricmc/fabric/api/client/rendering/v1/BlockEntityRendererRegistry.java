// Stand-in for Fabric's BlockEntityRendererRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;

public final class BlockEntityRendererRegistry {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private BlockEntityRendererRegistry() {
    }

    public static <E extends class_2586> void register(class_2591<E> type, class_5614<? super E> factory) {
        // Only stored here; Fabric hands it to the game's renderer factory table.
        FACTORIES.put(type, factory);
    }

    /** Host: the factory registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586> class_5614<E> factoryFor(class_2591<E> type) {
        return (class_5614<E>) FACTORIES.get(type);
    }
}
