package milenor.item;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3417;

public class EntitySwordItem extends class_1829 {
    public EntitySwordItem(class_1792.class_1793 settings) {
        super(class_1834.field_8930, 2, -2.4f,settings);
    }
    
     @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (!attacker.method_37908().field_9236) {
            attacker.method_37908().method_43128(
                null, // Player or null to play for everyone
                target.method_23317(), target.method_23318(), target.method_23321(), // position
                class_3417.field_26980, // sound to play
                attacker.method_5634(), // category
                0.6F, // volume
                1.6F  // pitch
            );

            // Spawn a cosmetic lightning bolt at the mob that was hit
            spawnEnergyBolt(attacker.method_37908(), target);
        }
        return super.method_7873(stack, target, attacker);
    }

    private void spawnEnergyBolt(class_1937 world, class_1309 target) {
        if (world == null || target == null || world.field_9236) return;
        
        // Create a lightning bolt entity
        class_1538 lightning = new class_1538(class_1299.field_6112, world);
        
        // Position the lightning bolt at the target's location
        class_243 pos = target.method_19538();
        lightning.method_24203(pos.field_1352, pos.field_1351, pos.field_1350);
        
        lightning.method_29498(true); // makes it not deal damage
        
        // Spawn the lightning bolt entity
        world.method_8649(lightning);
    }
}
