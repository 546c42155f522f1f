// Stand-in for Minecraft's DrawContext (class_332).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    // Host records: fills as {x1, y1, x2, y2, color}; texts as drawn strings; items drawn in slots.
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add(text);
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.getString());
    }

    // Host: an item stack drawn at x, y (recorded, not rendered).
    public void drawItem(class_1799 stack, int x, int y) {
        items.add(stack.method_7972());
    }
}
