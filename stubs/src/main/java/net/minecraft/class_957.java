// Stand-in for Minecraft's TntMinecartEntityRenderer (class_957).
package net.minecraft;

public class class_957 {
    /** Draws the state through the block render manager; the flash flag is recorded with it. */
    public static void method_23190(class_776 blockRenderManager, class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, boolean drawFlash) {
        blockRenderManager.draw(state, matrices, vertexConsumers, light, class_4608.field_21444, drawFlash);
    }
}
