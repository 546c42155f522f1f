/*
 * Client renderer drawing the projectile as its item model, turned by yaw plus 180 and by its
 * pitch. The item renderer is taken from the context once in the constructor and reused for every
 * frame.
 */
package milenor.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

import milenor.TheGravityMobPuller;

@Environment(EnvType.CLIENT)
public class EntityWeaponSphereEntityRenderer extends class_897<EntityWeaponSphereEntity> {
	private final class_918 itemRenderer;

	public EntityWeaponSphereEntityRenderer(class_5617.class_5618 context) {
		super(context);
		this.itemRenderer = context.method_32168();
	}

	public void method_3936(EntityWeaponSphereEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw + 180.0F));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_36455()));
		// Push and pop around the item draw keep the rotations from reaching super.method_3936.
		this.itemRenderer.method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	/**
	 * Returns the mod's sphere texture constant.
	 */
	public class_2960 method_3931(EntityWeaponSphereEntity entity) {
		return TheGravityMobPuller.ENTITY_WEAPON_SPHERE_TEXTURE;
	}
}
