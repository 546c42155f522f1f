/*
 * Injects at the head of the onDeath handler of class_1309. When the dying entity is a class_1308
 * in a class_3218 world, it passes the world, mob and damage source to
 * GravityMobPullerBlockEntity.notifyMobDeath before the rest of the death logic runs.
 */
package milenor.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import milenor.entity.GravityMobPullerBlockEntity;

@Mixin(class_1309.class)
public class MobEntityMixin {

    @Inject(method = "onDeath(Lnet/minecraft/entity/damage/DamageSource;)V", at = @At("HEAD"))
    private void gravityMobPuller$onDeath(class_1282 source, CallbackInfo ci) {
        // Mixin code is typed as the mixin class, so this is cast through Object to reach the
        // target type.
        class_1309 living = (class_1309) (Object) this;
        if (!(living instanceof class_1308 mob)) {
            return;
        }

        // Other world types are skipped, so notifyMobDeath only receives a class_3218.
        if (mob.method_37908() instanceof class_3218 serverWorld) {
            GravityMobPullerBlockEntity.notifyMobDeath(serverWorld, mob, source);
        }
    }
}
