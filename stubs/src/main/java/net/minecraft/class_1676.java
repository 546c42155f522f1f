// Stand-in for Minecraft's ProjectileEntity (class_1676): an owner, a launch and hit detection along its path.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
	private class_1297 owner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	public class_1297 method_24921() {
		return owner;
	}

	@Override
	public boolean method_36971(class_1937 world, class_2338 pos) {
		return owner == null || owner.method_36971(world, pos);
	}

	public void method_7432(class_1297 owner) {
		this.owner = owner;
	}

	// Sets the velocity along the shooter's look, as the game's throwables do.
	public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
		float rad = (float) Math.PI / 180.0f;
		double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
		double y = -Math.sin((pitch + roll) * rad);
		double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
		class_243 dir = new class_243(x, y, z).method_1029();
		java.util.Random random = new java.util.Random();
		dir = dir.method_1031(random.nextGaussian() * 0.0075 * divergence, random.nextGaussian() * 0.0075 * divergence, random.nextGaussian() * 0.0075 * divergence);
		// Adds the shooter's whole velocity in this stub; Minecraft drops the vertical part of
		// that velocity while the shooter stands on the ground.
		method_18799(dir.method_1021(speed).method_1019(shooter.method_18798()));
	}

	// Moves by the velocity; on the server the first entity or block met on the way is handed to method_7488.
	protected void flyAndCollide(double gravity) {
		class_243 start = method_19538();
		class_243 velocity = method_18798();
		if (!method_37908().field_9236) {
			class_239 hit = findHit(start, velocity);
			if (hit != null) {
				method_33574(hit.method_17784());
				method_7488(hit);
				return;
			}
		}
		method_33574(start.method_1019(velocity));
		method_18799(velocity.method_1021(0.99).method_1031(0, -gravity, 0));
	}

	private class_239 findHit(class_243 start, class_243 velocity) {
		int steps = Math.max(1, (int) Math.ceil(velocity.method_1033() / 0.1));
		for (int i = 1; i <= steps; i++) {
			class_243 p = start.method_1019(velocity.method_1021((double) i / steps));
			class_238 probe = new class_238(p.field_1352 - 0.15, p.field_1351 - 0.15, p.field_1350 - 0.15, p.field_1352 + 0.15, p.field_1351 + 0.15, p.field_1350 + 0.15);
			for (class_1297 other : method_37908().method_8335(this, probe)) {
				if (other != owner && other instanceof class_1309) {
					return new class_3966(other);
				}
			}
			class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
			if (!method_37908().method_8320(pos).method_26215()) {
				return new class_3965(p, pos);
			}
		}
		return null;
	}

	protected void method_7488(class_239 hit) {
		if (hit instanceof class_3966 entityHit) {
			method_7454(entityHit);
		} else if (hit instanceof class_3965 blockHit) {
			method_24920(blockHit);
		}
	}

	protected void method_7454(class_3966 hit) {
	}

	protected void method_24920(class_3965 hit) {
		class_2680 state = method_37908().method_8320(hit.method_17777());
		state.method_26204().method_19286(method_37908(), state, hit, this);
	}
}
