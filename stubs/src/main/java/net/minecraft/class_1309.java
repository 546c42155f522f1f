// Stand-in for Minecraft's LivingEntity (class_1309): health, damage with invulnerability ticks, death and simple movement.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
	private float health = 20.0f;
	private boolean dead;
	public int field_6008;

	protected class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (field_6008 > 0) {
			field_6008--;
		}
		if (!method_37908().field_9236 && !dead) {
			class_243 v = method_18798();
			if (!method_5740()) {
				v = v.method_1031(0, -0.08, 0);
			}
			method_5784(class_1313.field_6308, v);
			v = method_18798();
			method_18800(v.field_1352 * 0.91, v.field_1351 * 0.98, v.field_1350 * 0.91);
		}
	}

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = Math.max(0.0f, health);
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// While field_6008 is above 10, every hit is refused; the game still lets a stronger hit
		// through for the difference.
		if (dead || method_31481() || field_6008 > 10) {
			return false;
		}
		health = Math.max(0.0f, health - amount);
		field_6008 = 20;
		if (health <= 0.0f) {
			die(source);
		}
		return true;
	}

	@Override
	public void method_5768() {
		health = 0.0f;
		die(method_37908().method_48963().generic());
	}

	private void die(class_1282 source) {
		if (!dead) {
			dead = true;
			method_6078(source);
		}
		// Removed at once; the game keeps a dead living entity for its death animation first.
		method_31472();
	}

	public void method_6078(class_1282 source) {
	}

	@Override
	public boolean method_5805() {
		return !dead && health > 0.0f && super.method_5805();
	}

	public void method_20236(class_1268 hand) {
	}

	public class_1799 method_5998(class_1268 hand) {
		return class_1799.field_8037;
	}
}
