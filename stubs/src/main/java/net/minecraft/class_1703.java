// Stand-in for Minecraft's ScreenHandler (class_1703).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private final List<class_1799> sentStacks = new ArrayList<>();
    private final List<Integer> sentProperties = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;
    // Host: the client handler paired with this server handler; method_7623 sends to it.
    public class_1703 syncTarget;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    // Host: the handler's type (used to make the client side).
    public class_3917<?> getType() {
        return type;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    public void method_7623() {
        if (syncTarget != null) {
            syncTo(syncTarget);
        }
    }

    // Host: copies property values and slot stacks that changed since last sent to the client handler.
    public void syncTo(class_1703 client) {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            if (i < sentStacks.size() && sameStack(sentStacks.get(i), now)) {
                continue;
            }
            if (i < sentStacks.size()) {
                sentStacks.set(i, now.method_7972());
            } else {
                sentStacks.add(now.method_7972());
            }
            if (i < client.field_7761.size()) {
                client.field_7761.get(i).method_48931(now.method_7972());
            }
        }
        int id = 0;
        for (class_3913 delegate : properties) {
            for (int k = 0; k < delegate.method_17389(); k++, id++) {
                int value = delegate.method_17390(k);
                if (id < sentProperties.size() && sentProperties.get(id) == value) {
                    continue;
                }
                if (id < sentProperties.size()) {
                    sentProperties.set(id, value);
                } else {
                    sentProperties.add(value);
                }
                client.setProperty(id, value);
            }
        }
    }

    // Host: sets property number id (counted over all added delegates).
    public void setProperty(int id, int value) {
        for (class_3913 delegate : properties) {
            if (id < delegate.method_17389()) {
                delegate.method_17391(id, value);
                return;
            }
            id -= delegate.method_17389();
        }
    }

    private static boolean sameStack(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) {
            return a.method_7960() && b.method_7960();
        }
        return class_1799.method_31577(a, b) && a.method_7947() == b.method_7947() && a.method_7919() == b.method_7919();
    }

    // Host: a click on a slot. shift quick-moves; otherwise button 0 picks up / puts all, button 1 half / one.
    public void onSlotClick(int slotIndex, int button, boolean shift, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        if (shift) {
            if (!slot.method_7674(player)) {
                return;
            }
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7681() && slot.method_7677().method_7909() == moved.method_7909()) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 inSlot = slot.method_7677();
        if (cursor.method_7960()) {
            if (!inSlot.method_7960() && slot.method_7674(player)) {
                cursor = slot.takeStack(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
            }
        } else if (slot.method_7680(cursor)) {
            int wanted = button == 0 ? cursor.method_7947() : 1;
            if (inSlot.method_7960()) {
                int n = Math.min(wanted, slot.getMaxItemCount(cursor));
                class_1799 put = cursor.method_7972();
                put.method_7939(n);
                cursor.method_7934(n);
                slot.method_7673(put);
            } else if (class_1799.method_31577(inSlot, cursor)) {
                int n = Math.min(wanted, slot.getMaxItemCount(cursor) - inSlot.method_7947());
                if (n > 0) {
                    inSlot.method_7933(n);
                    cursor.method_7934(n);
                    slot.method_7668();
                }
            } else if (slot.method_7674(player) && cursor.method_7947() <= slot.getMaxItemCount(cursor)) {
                class_1799 held = cursor;
                cursor = inSlot;
                slot.method_7673(held);
            }
        }
        if (cursor.method_7960()) {
            cursor = class_1799.field_8037;
        }
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 in = slot.method_7677();
                if (in.method_7960() || !class_1799.method_31577(stack, in)) {
                    continue;
                }
                int room = slot.getMaxItemCount(stack) - in.method_7947();
                if (room > 0) {
                    int k = Math.min(room, stack.method_7947());
                    in.method_7933(k);
                    stack.method_7934(k);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        // Keeps filling every empty slot until the stack runs out; Minecraft's ScreenHandler stops
        // after the first empty slot it fills.
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                int k = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                class_1799 put = stack.method_7972();
                put.method_7939(k);
                stack.method_7934(k);
                slot.method_7673(put);
                moved = true;
            }
        }
        return moved;
    }

    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursor.method_7960()) {
            // Puts the cursor stack back and drops the rest whether or not the player is alive;
            // Minecraft first checks that the server player is alive and still connected, and
            // drops the whole stack if not.
            player.method_31548().method_7394(cursor);
            if (!cursor.method_7960()) {
                player.method_7328(cursor, false);
            }
        }
        cursor = class_1799.field_8037;
    }
}
