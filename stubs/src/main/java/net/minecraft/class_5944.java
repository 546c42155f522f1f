// Stand-in for Minecraft's ShaderProgram (class_5944).
package net.minecraft;

public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    /** Host. */
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
