/*
 * Thrown projectile that leaves two kinds of particles behind it on the client and, on the server,
 * removes itself on any hit. A struck living entity takes 6 damage from a source built from this
 * projectile and method_24921. Both hit handlers call super first and act only on the server.
 */
package milenor.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import milenor.TheGravityMobPuller;

public class EntityWeaponSphereEntity extends class_3857 {
	public EntityWeaponSphereEntity(class_1299<? extends EntityWeaponSphereEntity> type, class_1937 world) {
		super(type, world);
		this.method_5875(true);
		this.method_5834(true);
	}

	public EntityWeaponSphereEntity(class_1937 world, class_1309 owner) {
		super(TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ENTITY_TYPE, owner, world);
		this.method_5875(true);
		this.method_5834(true);
	}

	protected class_1792 method_16942() {
		return TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM;
	}

	public void method_5773() {
		super.method_5773();
		if (this.method_37908().field_9236) {
			class_243 velocity = this.method_18798();

			// Two pairs per tick, placed behind the projectile by 0.2 and 0.15 of its velocity,
			// each offset by up to 0.05 on every axis.
			for (int i = 0; i < 2; ++i) {
				double offsetX = (this.field_5974.method_43058() - 0.5D) * 0.1D;
				double offsetY = (this.field_5974.method_43058() - 0.5D) * 0.1D;
				double offsetZ = (this.field_5974.method_43058() - 0.5D) * 0.1D;
				this.method_37908().method_8406(class_2398.field_29644, this.method_23317() - velocity.field_1352 * 0.2D + offsetX, this.method_23318() - velocity.field_1351 * 0.2D + offsetY, this.method_23321() - velocity.field_1350 * 0.2D + offsetZ, 0.0D, 0.0D, 0.0D);
				this.method_37908().method_8406(class_2398.field_11207, this.method_23317() - velocity.field_1352 * 0.15D + offsetX, this.method_23318() - velocity.field_1351 * 0.15D + offsetY, this.method_23321() - velocity.field_1350 * 0.15D + offsetZ, 0.0D, 0.0D, 0.0D);
			}
		}

	}

	protected void method_7454(class_3966 entityHitResult) {
		super.method_7454(entityHitResult);
		if (!this.method_37908().field_9236) {
			if (entityHitResult.method_17782() instanceof class_1309 living) {
				class_1282 source = this.method_37908().method_48963().method_48811(this, this.method_24921());
				living.method_5643(source, 6.0F);
				// field_6008 is zeroed right after damage is applied.
				living.field_6008 = 0;
			}

			// Removed after any entity hit, even when the target is not living.
			this.method_31472();
		}

	}

	protected void method_7488(class_239 hitResult) {
		super.method_7488(hitResult);
		if (!this.method_37908().field_9236) {
			this.method_31472();
		}

	}
}
