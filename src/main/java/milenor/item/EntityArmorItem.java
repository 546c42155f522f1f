/*
 * Passes material, type and settings straight to the superclass constructor and adds no behavior
 * of its own.
 */
package milenor.item;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;

public class EntityArmorItem extends class_1738 {
    public EntityArmorItem(class_1741 material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(material, type, settings);
    }
}
