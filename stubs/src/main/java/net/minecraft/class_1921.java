// Stand-in for Minecraft's RenderLayer (class_1921).
package net.minecraft;

/** A layer is its name, e.g. "entity_translucent:ns:tex", "beacon_beam:ns:tex", "lines", "block", "item". */
public class class_1921 {
    private static final class_1921 LINES = new class_1921("lines");
    private final String name;

    class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent:" + texture);
    }

    public static class_1921 method_23592(class_2960 texture, boolean translucent) {
        return new class_1921((translucent ? "beacon_beam_translucent:" : "beacon_beam:") + texture);
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    /** Host. */
    public String name() {
        return name;
    }

    /**
     * Layers compare by name here, so two layers built for the same texture are equal; Minecraft's
     * RenderLayer does not override equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 other && other.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
