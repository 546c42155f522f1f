// Stand-in for Minecraft's Slot (class_1735).
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    public final int index;
    public final int field_7873;
    public final int field_7872;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public boolean method_7682() {
        return true;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_48931(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    public void method_7673(class_1799 stack) {
        method_48931(stack);
    }

    public void method_7668() {
        inventory.method_5431();
    }

    public int method_7675() {
        return inventory.method_5444();
    }

    // Host: the most of this stack the slot holds.
    public int getMaxItemCount(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    // Host: removes up to amount items from the slot and returns them.
    public class_1799 takeStack(int amount) {
        class_1799 taken = inventory.method_5434(index, amount);
        method_7668();
        return taken;
    }
}
