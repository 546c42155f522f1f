/*
 * Client renderer that draws the explosive as a spinning, wobbling block with a countdown label
 * above it. method_3936 lifts the model, draws the label facing the camera, then swells the model
 * during the last 10 fuse ticks, applies time-based spin and tilt and draws the state from
 * getBlockState with a flag that flips every 5 fuse ticks. Light is fixed at 15 and frustum
 * culling always passes.
 */
package milenor.entity;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_957;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class EntityTntEntityRenderer extends class_897<EntityTntEntity> {
	public EntityTntEntityRenderer(class_5617.class_5618 context) {
		super(context);
		this.field_4673 = 0.0F;
	}

	/**
	 * Always reports 15, whatever the position.
	 */
	public int method_24087(EntityTntEntity entity, class_2338 pos) {
		return 15;
	}

	public void method_3936(EntityTntEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22904(0.0D, 0.62D, 0.0D);
		this.renderFuseLabel(entity, tickDelta, matrices, vertexConsumers, light);
		int fuse = entity.method_6969();
		// Growth in the last 10 ticks: fuse 5 gives 0.5 to the fourth power, 0.0625, so 1.01875;
		// fuse 0 gives 1.3. A negative fuse clamps to 1 and stays at 1.3.
		if (fuse < 10) {
			float scale = 1.0F - fuse / 10.0F;
			scale = class_3532.method_15363(scale, 0.0F, 1.0F);
			scale *= scale;
			scale *= scale;
			float grow = 1.0F + scale * 0.3F;
			matrices.method_22905(grow, grow, grow);
		}

		// Spin advances 10 degrees per tick; tilt swings between 5 and 25 degrees on a sine.
		float spin = (entity.field_6012 + tickDelta) * 10.0F;
		float tilt = 15.0F + class_3532.method_15374((entity.field_6012 + tickDelta) * 0.2F) * 10.0F;
		matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(tilt));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0F));
		// Shifts the unit block between the quarter turns so its model sits around the rotation
		// point instead of swinging from a corner.
		matrices.method_46416(-0.5F, -0.5F, 0.5F);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
		class_2680 state = entity.getBlockState();
		// Flag is true for fuse 0 to 4, false for 5 to 9, and so on.
		class_957.method_23190(class_310.method_1551().method_1541(), state, matrices, vertexConsumers, light, fuse / 5 % 2 == 0);
		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	private void renderFuseLabel(EntityTntEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// Shows remaining fuse in seconds to one decimal, e.g. 30 ticks gives 1.5; a negative fuse
		// reads 0.0, and Locale.US keeps a dot as separator.
		int fuseTicks = Math.max(0, entity.method_6969());
		float seconds = fuseTicks / 20.0F;
		String text = String.format(Locale.US, "%.1f", seconds);
		matrices.method_22903();
		matrices.method_22904(0.0D, 1.15D, 0.0D);
		// Turns the label to the camera rotation; the negative y scale keeps the text upright.
		matrices.method_22907(this.field_4676.method_24197());
		matrices.method_22905(0.03F, -0.03F, 0.03F);
		class_327 textRenderer = class_310.method_1551().field_1772;
		Matrix4f matrix4f = matrices.method_23760().method_23761();
		float xOffset = -textRenderer.method_1727(text) / 2.0F;
		// Colour steps at 20 and 40 ticks left.
		int color = fuseTicks <= 20 ? 16726843 : (fuseTicks <= 40 ? 16773221 : 8191989);
		textRenderer.method_27521(text, xOffset, 0.0F, color, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, 15728880);
		matrices.method_22909();
	}

	public class_2960 method_3931(EntityTntEntity entity) {
		return class_1059.field_5275;
	}

	public boolean method_3933(EntityTntEntity entity, class_4604 frustum, double x, double y, double z) {
		// Always true, so the entity is never culled.
		return true;
	}
}
