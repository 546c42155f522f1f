// Stand-in for Minecraft's EntityRendererFactory (class_5617).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    final class class_5618 {
        private final class_776 blockRenderManager;
        private final class_918 itemRenderer;
        /**
         * Made here; Minecraft's context receives its dispatcher through the constructor.
         */
        private final class_898 dispatcher = new class_898();

        public class_5618(class_776 blockRenderManager, class_918 itemRenderer) {
            this.blockRenderManager = blockRenderManager;
            this.itemRenderer = itemRenderer;
        }

        public class_918 method_32168() {
            return itemRenderer;
        }

        public class_776 method_43337() {
            return blockRenderManager;
        }

        /** Host. */
        public class_898 dispatcher() {
            return dispatcher;
        }
    }
}
