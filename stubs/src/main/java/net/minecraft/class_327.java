// Stand-in for Minecraft's TextRenderer (class_327).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_327 {
    // Host records of method_27521: the text, its colour and its pose, same order.
    public final List<String> texts = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<Matrix4f> poses = new ArrayList<>();

    public int method_1727(String text) {
        // Six units per character here; Minecraft sums each glyph's advance width.
        return text == null ? 0 : text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        texts.add(text);
        colors.add(color);
        poses.add(new Matrix4f(matrix));
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33993,
        field_33994
    }
}
