// Stand-in for Minecraft's ButtonWidget (class_4185).
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 implements class_364, class_4068, class_6379 {
    protected static final class_7841 field_40754 = Supplier::get;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean hovered;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    protected final class_4241 onPress;
    protected final class_7841 narrationSupplier;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_49606() {
        return hovered;
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && inside(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) {
            return false;
        }
        // No click sound here; Minecraft plays the button click sound before pressing.
        method_25306();
        return true;
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            hovered = inside(mouseX, mouseY);
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat fill here instead of Minecraft's textured button sprite.
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
