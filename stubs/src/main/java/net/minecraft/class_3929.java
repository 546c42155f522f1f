// Stand-in for Minecraft's HandledScreens (class_3929).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // A second registration for the same type silently replaces the first here; Minecraft
        // throws on duplicates.
        PROVIDERS.put(type, provider);
    }

    // Host: the registered provider's screen for this handler, or null when none is registered.
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> class_437 createScreen(class_3917<T> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
