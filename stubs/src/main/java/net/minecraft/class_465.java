// Stand-in for Minecraft's HandledScreen (class_465).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void tick() {
        method_37432();
    }

    protected void method_37432() {
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Only the title here; Minecraft's default also draws the player inventory title.
        context.method_27535(field_22793, field_22785, 8, 6, 0x404040);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682()) {
                int sx = field_2776 + slot.field_7873;
                int sy = field_2800 + slot.field_7872;
                // Flat grey slot square drawn here; Minecraft relies on the background texture.
                context.method_25294(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
                if (slot.method_7681()) {
                    context.drawItem(slot.method_7677(), sx, sy);
                }
            }
        }
        method_2388(context, mouseX, mouseY);
    }

    // Host: a click on slot slotIndex of this screen's handler, passed to the client player.
    public void clickSlot(int slotIndex, int button, boolean shift) {
        field_22787.field_1724.clickSlot(field_2797.field_7763, slotIndex, button, shift);
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
