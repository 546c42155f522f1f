// Stand-in for Minecraft's ItemRenderer (class_918).
package net.minecraft;

import org.joml.Matrix4f;
import standin.Frame;

/** Records each stack drawn (standin.Frame) and draws a non-empty one as one quad, 4 vertices, in layer "item". */
public class class_918 {
    private static final class_1921 ITEM = new class_1921("item");

    public class_918() {
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        Matrix4f pose = matrices.method_23760().method_23761();
        Frame.recordItem(new Frame.ItemDraw(stack, mode, seed, new Matrix4f(pose)));
        if (stack.method_7960()) {
            return;
        }
        class_4588 consumer = vertexConsumers.getBuffer(ITEM);
        for (int k = 0; k < 4; k++) {
            float x = k == 1 || k == 2 ? 0.25F : -0.25F;
            float y = k >= 2 ? 0.25F : -0.25F;
            consumer.method_22918(pose, x, y, 0).method_22915(1, 1, 1, 1).method_22913(x + 0.25F, y + 0.25F).method_22922(overlay)
                    .method_22916(light).method_23763(matrices.method_23760().method_23762(), 0, 0, 1).method_1344();
        }
    }
}
