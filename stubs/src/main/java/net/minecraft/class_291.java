// Stand-in for Minecraft's VertexBuffer (class_291).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;
import standin.Frame;

/** Keeps the uploaded vertex count; a draw is recorded in standin.Frame. Upload and draw need the buffer bound. */
public class class_291 {
    private static class_291 bound;
    private final class_8555 usage;
    private int vertexCount;
    private class_293.class_5596 mode;

    public class_291(class_8555 usage) {
        this.usage = usage;
    }

    public void method_1353() {
        bound = this;
    }

    /**
     * Minecraft's upload sends the built vertex data to the graphics card; here nothing is sent
     * anywhere.
     */
    public void method_1352(class_287.class_7433 built) {
        checkBound();
        vertexCount = built.vertexCount();
        mode = built.mode();
        Frame.recordUpload();
    }

    public void method_34427(Matrix4f modelView, Matrix4f projection, class_5944 shader) {
        checkBound();
        Frame.recordDraw(new Frame.Draw(vertexCount, mode, RenderSystem.getShaderColor(), shader, new Matrix4f(modelView)));
    }

    public static void method_1354() {
        bound = null;
    }

    /** Host. */
    public int vertexCount() {
        return vertexCount;
    }

    /** Host. */
    public class_8555 usage() {
        return usage;
    }

    private void checkBound() {
        if (bound != this) {
            throw new IllegalStateException("vertex buffer not bound");
        }
    }

    public enum class_8555 {
        field_44793,
        field_44794
    }
}
