// Stand-in for Minecraft's BlockRenderManager (class_776).
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import standin.Frame;

/** Records each state drawn (standin.Frame) and draws a non-air state as a unit cube, 24 vertices, in layer "block". */
public class class_776 {
    private static final class_1921 BLOCK = new class_1921("block");

    public class_776() {
    }

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        draw(state, matrices, vertexConsumers, light, overlay, false);
    }

    void draw(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean flash) {
        Matrix4f pose = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        Frame.recordBlock(new Frame.BlockDraw(state, flash, light, new Matrix4f(pose)));
        // Only air is skipped, whereas Minecraft skips every state whose render type is invisible.
        if (state.method_26215()) {
            return;
        }
        // One layer for all states, where Minecraft picks the entity block layer per state.
        class_4588 consumer = vertexConsumers.getBuffer(BLOCK);
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                for (int k = 0; k < 4; k++) {
                    float[] v = new float[3];
                    float[] n = new float[3];
                    v[axis] = side;
                    v[(axis + 1) % 3] = k == 1 || k == 2 ? 1 : 0;
                    v[(axis + 2) % 3] = k >= 2 ? 1 : 0;
                    n[axis] = side * 2 - 1;
                    consumer.method_22918(pose, v[0], v[1], v[2]).method_22915(1, 1, 1, 1).method_22913(v[(axis + 1) % 3], v[(axis + 2) % 3])
                            .method_22922(overlay).method_22916(light).method_23763(normal, n[0], n[1], n[2]).method_1344();
                }
            }
        }
    }
}
