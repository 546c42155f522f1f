/*
 * Throws the held stack as an EntityWeaponSphereEntity. On the server it spawns the sphere from
 * the user, aims it by the user's two look angles and plays a sound at the user. On both sides a
 * non-creative user loses one item from the stack.
 */
package milenor.item;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import milenor.entity.EntityWeaponSphereEntity;

public class EntityWeaponSphereItem extends class_1792 {
    public EntityWeaponSphereItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Spawning and the sound happen only on the server, so each throw makes one sphere.
        if (!world.field_9236) {
            EntityWeaponSphereEntity sphere = new EntityWeaponSphereEntity(world, user);
            sphere.method_16940(stack);
            sphere.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 1.5f, 1.0f);
            world.method_8649(sphere);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14873, class_3419.field_15254, 0.5f, 0.4f);
        }
        // The shrink runs on both sides so the client's stack matches. For a creative user the
        // count stays at 1, which creativePlayerKeepsTheSphere checks.
        if (!user.method_7337()) {
            stack.method_7934(1);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }
}
