/*
 * Keeps the block's settings as integers in a property delegate and lays out ten block storage
 * slots plus 36 player slots. Typed getters and setters map each setting to a fixed delegate
 * index, storing booleans as 1 or 0 and clamping scale and color values first. A handler-local
 * showSlots flag hides every slot and blocks its inserts and takes. Shift-click moves stacks
 * between the storage range and the player range.
 */
package milenor.screen;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import milenor.TheGravityMobPuller;
import milenor.entity.GravityMobPullerBlockEntity;

public class GravityMobPullerScreenHandler extends class_1703 {
    /**
     * Index map: 0 active, 1-3 block x/y/z, 4 ambient, 5 clones, 6 babies, 7-9 sphere scale
     * percent, 10-11 ring toggles, 12-13 ring scale percent, 14-18 color indices, 19 bolt sound.
     */
    private final class_3913 propertyDelegate;
    /**
     * Only method_7597 reads this field; the slots get the inventory directly through their
     * constructor.
     */
    private final class_1263 inventory;
    /**
     * Not stored in the property delegate, so each handler instance keeps its own value; it starts
     * true, so slots work until setShowSlots(false) is called.
     */
    private boolean showSlots = true;

    // Client-side constructor (from packet)
    public GravityMobPullerScreenHandler(int syncId, class_1661 playerInventory) {
        // Builds its own GravityMobPullerBlockEntity at class_2338.field_10980 as the inventory
        // and a new 21-entry class_3919 as the property store; this class uses indices 0 to 19.
        this(syncId, playerInventory,
             new GravityMobPullerBlockEntity(class_2338.field_10980, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564()),
             new class_3919(21));
    }

    // Server-side constructor
    public GravityMobPullerScreenHandler(int syncId, class_1661 playerInventory,
                                         class_1263 inventory, class_3913 propertyDelegate) {
        super(TheGravityMobPuller.GRAVITY_MOB_PULLER_SCREEN_HANDLER_TYPE, syncId);
        this.propertyDelegate = propertyDelegate;
        this.inventory = inventory;

        // Add property delegate to sync the block's settings
        this.method_17360(propertyDelegate);

        // Add block inventory slots (10 slots: 2 rows of 5)
        int guiCenter = 100;
        // With guiCenter 100 this gives 55, so the columns sit at x 55, 73, 91, 109 and 127, and
        // the rows at y 90 and 108.
        int storageStartX = guiCenter - 45; // 5 columns * 18 / 2 = 45, so start at centerX - 45
        int startY = 90;
        int slotIndex = 0;
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 5; ++col) {
                // Storage takes handler slots 0-9, which map to inventory indices 0-9 in row-major
                // order; method_7601 treats this range as the container.
                this.method_7621(new ToggleableSlot(inventory, slotIndex++, storageStartX + col * 18, startY + row * 18));
            }
        }

        // Add player inventory slots
        int invY = 130;
        int inventoryStartX = guiCenter - 81; // 9 columns * 18 = 162, so start at centerX - 81
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Adding 9 skips the playerInventory indices that the hotbar loop uses; for
                // example, row 1, col 2 gives index 20 at x 55, y 148. These rows become handler
                // slots 10-36.
                this.method_7621(new ToggleableSlot(playerInventory, col + row * 9 + 9, inventoryStartX + col * 18, invY + row * 18));
            }
        }

        // Add player hotbar slots
        int hotbarY = 202;
        for (int col = 0; col < 9; ++col) {
            // The hotbar uses playerInventory indices 0-8 as handler slots 37-45, in the same
            // columns as the rows above.
            this.method_7621(new ToggleableSlot(playerInventory, col, inventoryStartX + col * 18, hotbarY));
        }
    }

    // Get the active state from property delegate
    public boolean isActive() {
        // Any nonzero value reads as true, so the getters don't depend on the exact 1 that the
        // setters write.
        return propertyDelegate.method_17390(0) != 0;
    }

    // Get the ambient mode state from property delegate
    public boolean isAmbientEnabled() {
        return propertyDelegate.method_17390(4) != 0;
    }

    // Set the active state
    public void setActive(boolean active) {
        propertyDelegate.method_17391(0, active ? 1 : 0);
    }

    // Set the ambient state
    public void setAmbientEnabled(boolean ambientEnabled) {
        propertyDelegate.method_17391(4, ambientEnabled ? 1 : 0);
    }

    public boolean isClonesEnabled() {
        return propertyDelegate.method_17390(5) != 0;
    }

    public boolean isBabiesEnabled() {
        return propertyDelegate.method_17390(6) != 0;
    }

    public void setClonesEnabled(boolean clonesEnabled) {
        propertyDelegate.method_17391(5, clonesEnabled ? 1 : 0);
    }

    public void setBabiesEnabled(boolean babiesEnabled) {
        propertyDelegate.method_17391(6, babiesEnabled ? 1 : 0);
    }

    public int getMainSphereScalePercent() {
        return propertyDelegate.method_17390(7);
    }

    public int getCloneSphereScalePercent() {
        return propertyDelegate.method_17390(8);
    }

    public int getBabySphereScalePercent() {
        return propertyDelegate.method_17390(9);
    }

    public boolean isMainSaturnRingsEnabled() {
        return propertyDelegate.method_17390(10) != 0;
    }

    public boolean isCloneSaturnRingsEnabled() {
        return propertyDelegate.method_17390(11) != 0;
    }

    public int getMainSaturnRingScalePercent() {
        return propertyDelegate.method_17390(12);
    }

    public int getCloneSaturnRingScalePercent() {
        return propertyDelegate.method_17390(13);
    }

    public int getMainSphereColor() {
        return propertyDelegate.method_17390(14);
    }

    public int getCloneSphereColor() {
        return propertyDelegate.method_17390(15);
    }

    public int getBabySphereColor() {
        return propertyDelegate.method_17390(16);
    }

    public int getMainSaturnRingColor() {
        return propertyDelegate.method_17390(17);
    }

    public int getCloneSaturnRingColor() {
        return propertyDelegate.method_17390(18);
    }

    public boolean isBoltSoundEnabled() {
        return propertyDelegate.method_17390(19) != 0;
    }

    public void setMainSphereScalePercent(int percent) {
        // The scale setters clamp before writing, so they never store a value outside
        // MIN_SCALE_PERCENT..MAX_SCALE_PERCENT; the getters return whatever is stored.
        propertyDelegate.method_17391(7, clampScalePercent(percent));
    }

    public void setCloneSphereScalePercent(int percent) {
        propertyDelegate.method_17391(8, clampScalePercent(percent));
    }

    public void setBabySphereScalePercent(int percent) {
        propertyDelegate.method_17391(9, clampScalePercent(percent));
    }

    public void setMainSaturnRingsEnabled(boolean enabled) {
        propertyDelegate.method_17391(10, enabled ? 1 : 0);
    }

    public void setCloneSaturnRingsEnabled(boolean enabled) {
        propertyDelegate.method_17391(11, enabled ? 1 : 0);
    }

    public void setMainSaturnRingScalePercent(int percent) {
        propertyDelegate.method_17391(12, clampScalePercent(percent));
    }

    public void setCloneSaturnRingScalePercent(int percent) {
        propertyDelegate.method_17391(13, clampScalePercent(percent));
    }

    public void setMainSphereColor(int colorIndex) {
        propertyDelegate.method_17391(14, clampColorIndex(colorIndex));
    }

    public void setCloneSphereColor(int colorIndex) {
        propertyDelegate.method_17391(15, clampColorIndex(colorIndex));
    }

    public void setBabySphereColor(int colorIndex) {
        propertyDelegate.method_17391(16, clampColorIndex(colorIndex));
    }

    public void setMainSaturnRingColor(int colorIndex) {
        propertyDelegate.method_17391(17, clampColorIndex(colorIndex));
    }

    public void setCloneSaturnRingColor(int colorIndex) {
        propertyDelegate.method_17391(18, clampColorIndex(colorIndex));
    }

    public void setBoltSoundEnabled(boolean enabled) {
        propertyDelegate.method_17391(19, enabled ? 1 : 0);
    }

    private int clampScalePercent(int value) {
        return Math.max(GravityMobPullerBlockEntity.MIN_SCALE_PERCENT, Math.min(GravityMobPullerBlockEntity.MAX_SCALE_PERCENT, value));
    }

    /**
     * Wraps instead of clamping, so stepping past either end of COLOR_PALETTE cycles around; the
     * palette must be non-empty, or % throws ArithmeticException.
     */
    private int clampColorIndex(int value) {
        int size = GravityMobPullerBlockEntity.COLOR_PALETTE.length;
        int clamped = value % size;
        // Java's % keeps the sign of the dividend: with 8 colors, -1 % 8 is -1, which shifts to 7,
        // while 9 % 8 gives 1.
        if (clamped < 0) {
            clamped += size;
        }
        return clamped;
    }

    // Set whether slots are shown
    public void setShowSlots(boolean showSlots) {
        this.showSlots = showSlots;
    }

    public boolean isShowingSlots() {
        return showSlots;
    }

    // Custom slot class that respects the showSlots flag
    private class ToggleableSlot extends class_1735 {
        /**
         * This is a non-static inner class, so each call reads the handler's current showSlots
         * value rather than one captured at construction.
         */
        public ToggleableSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            // When the slots are hidden, every insert is refused; when they are shown, the
            // superclass rule still decides.
            return showSlots && super.method_7680(stack);
        }

        @Override
        public boolean method_7674(class_1657 playerEntity) {
            return showSlots && super.method_7674(playerEntity);
        }

        @Override
        public boolean method_7682() {
            // Returns showSlots alone, with no superclass check, for storage and player slots
            // alike.
            return showSlots;
        }
    }

    // Get the position of the block this screen is for (synced via property delegate)
    public int getBlockX() {
        return propertyDelegate.method_17390(1);
    }

    public int getBlockY() {
        return propertyDelegate.method_17390(2);
    }

    public int getBlockZ() {
        return propertyDelegate.method_17390(3);
    }

    public class_2338 getBlockPos() {
        return new class_2338(getBlockX(), getBlockY(), getBlockZ());
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 newStack = class_1799.field_8037;
        // field_7761 holds the slots in the order the constructor added them, so slot is a handler
        // index, not an inventory index.
        class_1735 slotObj = this.field_7761.get(slot);

        if (slotObj != null && slotObj.method_7681()) {
            class_1799 slotStack = slotObj.method_7677();
            newStack = slotStack.method_7972();

            // Assumes STORAGE_SIZE equals the ten storage slots added first; the player range then
            // runs from STORAGE_SIZE to STORAGE_SIZE + 36, which with 10 covers handler slots
            // 10-45.
            int storageEnd = GravityMobPullerBlockEntity.STORAGE_SIZE;

            if (slot < storageEnd) {
                // Move from container to player inventory
                if (!this.method_7616(slotStack, storageEnd, storageEnd + 36, true)) {
                    // A failed merge returns an empty stack, which ends the shift-click; otherwise
                    // the caller gets newStack, which was taken before the merge.
                    return class_1799.field_8037;
                }
            } else {
                // Move from player inventory to container
                if (!this.method_7616(slotStack, 0, storageEnd, false)) {
                    return class_1799.field_8037;
                }
            }

            // slotStack is checked after the merge: an emptied source slot is reset to field_8037,
            // and a partly moved one only gets method_7668.
            if (slotStack.method_7960()) {
                slotObj.method_48931(class_1799.field_8037);
            } else {
                slotObj.method_7668();
            }
        }

        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Validity comes from the inventory's own method_5443 check for this player.
        return inventory.method_5443(player);
    }

    @Override
    public void method_7623() {
        super.method_7623();
    }
}
