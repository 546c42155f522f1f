// Stand-in for Minecraft's BufferBuilder (class_287).
package net.minecraft;

import standin.Frame;

/** Counts the vertices between begin and end; the built buffer carries the count and draw mode. */
public class class_287 extends Frame.Counter {
    private class_293.class_5596 mode;

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        reset();
    }

    /** Returns null when no vertex was built. */
    public class_7433 method_1326() {
        int count = vertices();
        reset();
        return count == 0 ? null : new class_7433(count, mode);
    }

    public static final class class_7433 {
        private final int vertexCount;
        private final class_293.class_5596 mode;

        class_7433(int vertexCount, class_293.class_5596 mode) {
            this.vertexCount = vertexCount;
            this.mode = mode;
        }

        /** Host. */
        public int vertexCount() {
            return vertexCount;
        }

        /** Host. */
        public class_293.class_5596 mode() {
            return mode;
        }
    }
}
