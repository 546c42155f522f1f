// Stand-in for Minecraft's VertexFormat (class_293).
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Two modes; Minecraft's has more.
     */
    public enum class_5596 {
        field_27379,
        field_27380
    }
}
