// Stand-in for Minecraft's EntityRenderer (class_897).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.dispatcher();
    }

    /** Base part draws nothing (no name labels here). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    protected int method_24087(T entity, class_2338 pos) {
        return 15;
    }

    /** Host: packed light for the entity as the dispatcher passes it (block light from method_24087, sky 15). */
    public final int packedLight(T entity) {
        int block = method_24087(entity, class_2338.method_49637(entity.method_23317(), entity.method_23318(), entity.method_23321()));
        return block << 4 | 15 << 20;
    }
}
