/*
 * Extends class_1747, handing the block and settings to the superclass unchanged, and puts three
 * fixed text lines, each in its own color formatting, at the top of the item's tooltip list.
 */
package milenor.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class TheGravityMobPullerItem extends class_1747 {
    public TheGravityMobPullerItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("A futuristic gravity device").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Pulls mobs toward it with adjustable force").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click to configure").method_27692(class_124.field_1063));
        // The fixed lines are added before the superclass call, so they come ahead of any lines
        // the superclass appends.
        super.method_7851(stack, world, tooltip, context);
    }
}
