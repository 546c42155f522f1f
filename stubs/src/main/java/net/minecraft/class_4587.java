// Stand-in for Minecraft's MatrixStack (class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        stack.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        // Plain reciprocals here, skipped when any factor is zero; Minecraft handles uniform scale
        // separately and applies a cube-root correction.
        if (x != 0 && y != 0 && z != 0) {
            top.normal.scale(1 / x, 1 / y, 1 / z);
        }
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.getLast();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return position;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
