/*
 * Defines the single armour material THE_ENTITY. Per-piece durability and protection come from two
 * four-entry arrays indexed by the armour type's ordinal, and the remaining getters return fixed
 * values.
 */
package milenor.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

// Armour of the same grade as the entity sword's tool material (class_1834.field_8930).
public enum EntityArmorMaterial implements class_1741 {
    THE_ENTITY;

    /**
     * Entries follow class_1738.class_8051.values(), which ItemsTest pairs with helmet,
     * chestplate, leggings and boots in that order, so index 0 is the helmet.
     */
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};
    private static final int[] PROTECTION = {3, 8, 6, 3};

    @Override
    public int method_48402(class_1738.class_8051 type) {
        // The chestplate gets 16 * 33 = 528 and the boots 13 * 33 = 429.
        return BASE_DURABILITY[type.ordinal()] * 33;
    }

    @Override
    public int method_48403(class_1738.class_8051 type) {
        return PROTECTION[type.ordinal()];
    }

    @Override
    public int method_7699() {
        return 10;
    }

    @Override
    public class_3414 method_7698() {
        return class_3417.field_15103;
    }

    @Override
    public class_1856 method_7695() {
        return class_1856.method_8091(class_1802.field_8477);
    }

    @Override
    public String method_7694() {
        return "the_entity";
    }

    @Override
    public float method_7700() {
        return 2.0f;
    }

    @Override
    public float method_24355() {
        return 0.0f;
    }
}
