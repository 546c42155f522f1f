/*
 * Draws each debris entity as the block state it carries through the block render manager, shifted
 * by -0.5 on x and z so the block sits centred on the entity, then calls the base renderer. Its
 * frustum check always returns true, so culling never skips debris.
 */
package milenor.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class BlackHoleDebrisEntityRenderer extends class_897<BlackHoleDebrisEntity> {
	private final class_776 blockRenderManager;

	public BlackHoleDebrisEntityRenderer(class_5617.class_5618 context) {
		super(context);
		this.blockRenderManager = context.method_43337();
	}

	@Override
	public void method_3936(BlackHoleDebrisEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_2680 state = entity.getBlockState();
		if (state == null) {
			return;
		}

		// The push and pop keep the -0.5 shift from reaching the super call below.
		matrices.method_22903();
		matrices.method_22904(-0.5, 0.0, -0.5);
		this.blockRenderManager.method_3353(
			state,
			matrices,
			vertexConsumers,
			light,
			class_4608.field_21444
		);
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	@Override
	public class_2960 method_3931(BlackHoleDebrisEntity entity) {
		// The block itself is drawn by blockRenderManager; this texture id is only what the base
		// renderer asks for.
		return class_1059.field_5275;
	}

	@Override
	public boolean method_3933(BlackHoleDebrisEntity entity, class_4604 frustum, double x, double y, double z) {
		return true;
	}
}
