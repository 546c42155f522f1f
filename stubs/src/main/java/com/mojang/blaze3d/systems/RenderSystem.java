// Stand-in for Blaze3D's RenderSystem.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;
import net.minecraft.class_5944;
import org.joml.Matrix4f;

/** Records render state; nothing reaches a GPU. The render thread is the one that booted the game. */
public final class RenderSystem {
    private static volatile Thread renderThread;
    private static final Queue<RenderCall> QUEUE = new ConcurrentLinkedQueue<>();
    private static class_5944 shader;
    private static final float[] COLOR = {1, 1, 1, 1};

    private RenderSystem() {
    }

    /** Host: makes the calling thread the render thread (the game calls it at boot). */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThreadOrInit() {
        if (renderThread == null) {
            initRenderThread();
        }
        return Thread.currentThread() == renderThread;
    }

    public static void recordRenderCall(RenderCall call) {
        if (isOnRenderThreadOrInit()) {
            call.execute();
        } else {
            QUEUE.add(call);
        }
    }

    /** Host: runs the calls queued from other threads (the frame does this first). */
    public static void replayQueue() {
        RenderCall call;
        while ((call = QUEUE.poll()) != null) {
            call.execute();
        }
    }

    /** Host: number of calls waiting for the render thread. */
    public static int queued() {
        return QUEUE.size();
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        COLOR[0] = r;
        COLOR[1] = g;
        COLOR[2] = b;
        COLOR[3] = a;
    }

    /** Host: a copy of the current shader colour {r, g, b, a}. */
    public static float[] getShaderColor() {
        return COLOR.clone();
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableCull() {
    }

    public static void enableCull() {
    }

    public static Matrix4f getProjectionMatrix() {
        return new Matrix4f();
    }
}
