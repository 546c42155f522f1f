// Stand-in for Minecraft's Entity (class_1297): position, velocity, rotation, age, data tracker and block collision.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1297 {
	private static int nextId;
	private final int id = ++nextId;
	private final class_1299<?> type;
	private class_1937 world;
	private double x, y, z;
	private class_243 velocity = class_243.field_1353;
	private float yaw, pitch;
	private boolean onGround, removed, noGravity;
	protected int fireTicks;
	public int field_6012;
	public boolean field_5960;
	public boolean field_6037;
	protected final class_2945 field_6011 = new class_2945();
	protected final class_5819 field_5974 = class_5819.method_43047();

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		this.method_5693();
	}

	// The host's own entities have no tracked data or saved fields of their own unless they override these.
	protected void method_5693() {
	}

	protected void method_5749(class_2487 nbt) {
	}

	protected void method_5652(class_2487 nbt) {
	}

	public class_2596<class_2602> method_18002() {
		return new class_2604(this);
	}

	public void method_5773() {
		// Only counts the fire down; the game's tick also burns the entity while it is on fire.
		if (fireTicks > 0) {
			fireTicks--;
		}
	}

	public class_1299<?> getType() {
		return type;
	}

	public class_1937 method_37908() {
		return world;
	}

	public int method_5628() {
		return id;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_33574(class_243 pos) {
		method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	public void method_23327(double x, double y, double z) {
		method_5814(x, y, z);
	}

	public void method_24203(double x, double y, double z) {
		method_5814(x, y, z);
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	public void method_18800(double x, double y, double z) {
		method_18799(new class_243(x, y, z));
	}

	public void method_5762(double x, double y, double z) {
		method_18799(velocity.method_1031(x, y, z));
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	public boolean method_24828() {
		return onGround;
	}

	public boolean method_5740() {
		return noGravity;
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/**
	 * Ignores the flag; the game marks the entity as glowing.
	 */
	public void method_5834(boolean glowing) {
	}

	public void method_5639(int seconds) {
		fireTicks = Math.max(fireTicks, seconds * 20);
	}

	public boolean method_5809() {
		return fireTicks > 0;
	}

	// Whether this entity may change the block at pos; players answer for their projectiles.
	public boolean method_36971(class_1937 world, class_2338 pos) {
		return true;
	}

	public float method_17682() {
		return type.method_18386().field_18068;
	}

	public double method_23320() {
		return y + method_17682() * 0.85;
	}

	public class_238 getBoundingBox() {
		double half = type.method_18386().field_18067 / 2.0;
		return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
	}

	public double method_5707(class_243 pos) {
		return method_19538().method_1025(pos);
	}

	public class_3419 method_5634() {
		return class_3419.field_15254;
	}

	public void method_5783(class_3414 sound, float volume, float pitch) {
		world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
	}

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public void method_5768() {
		method_31472();
	}

	public boolean method_5805() {
		return !removed;
	}

	public boolean method_31481() {
		return removed;
	}

	public void method_31472() {
		removed = true;
	}

	// Moves by the given offset, stopped per axis (y, x, z) by every non-air, non-fire block as a full cube.
	public void method_5784(class_1313 type, class_243 movement) {
		if (field_5960) {
			method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
			return;
		}
		double dy = clip(1, movement.field_1351, getBoundingBox());
		method_5814(x, y + dy, z);
		double dx = clip(0, movement.field_1352, getBoundingBox());
		method_5814(x + dx, y, z);
		double dz = clip(2, movement.field_1350, getBoundingBox());
		method_5814(x, y, z + dz);
		onGround = movement.field_1351 < 0 && dy != movement.field_1351;
		velocity = new class_243(dx != movement.field_1352 ? 0 : velocity.field_1352, dy != movement.field_1351 ? 0 : velocity.field_1351, dz != movement.field_1350 ? 0 : velocity.field_1350);
	}

	private double clip(int axis, double d, class_238 box) {
		if (d == 0) {
			return 0;
		}
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		double[] lo = min.clone();
		double[] hi = max.clone();
		if (d > 0) {
			hi[axis] += d;
		} else {
			lo[axis] += d;
		}
		for (class_2338 pos : blocksIn(lo, hi)) {
			class_2680 state = world.method_8320(pos);
			if (state.method_26215() || state.method_27852(class_2246.field_10036)) {
				continue;
			}
			double[] bMin = {pos.method_10263(), pos.method_10264(), pos.method_10260()};
			boolean overlaps = true;
			for (int a = 0; a < 3; a++) {
				if (a != axis && (bMin[a] >= max[a] - 1.0E-7 || bMin[a] + 1 <= min[a] + 1.0E-7)) {
					overlaps = false;
				}
			}
			if (!overlaps) {
				continue;
			}
			if (d > 0 && bMin[axis] >= max[axis] - 1.0E-7) {
				d = Math.min(d, bMin[axis] - max[axis]);
			} else if (d < 0 && bMin[axis] + 1 <= min[axis] + 1.0E-7) {
				d = Math.max(d, bMin[axis] + 1 - min[axis]);
			}
		}
		return d;
	}

	private static List<class_2338> blocksIn(double[] lo, double[] hi) {
		List<class_2338> list = new ArrayList<>();
		for (int bx = (int) Math.floor(lo[0]); bx <= (int) Math.floor(hi[0]); bx++) {
			for (int by = (int) Math.floor(lo[1]); by <= (int) Math.floor(hi[1]); by++) {
				for (int bz = (int) Math.floor(lo[2]); bz <= (int) Math.floor(hi[2]); bz++) {
					list.add(new class_2338(bx, by, bz));
				}
			}
		}
		return list;
	}

	// Copies what the game sends to a client copy after each server tick.
	public void syncFrom(class_1297 other) {
		method_5814(other.x, other.y, other.z);
		yaw = other.yaw;
		pitch = other.pitch;
		velocity = other.velocity;
		onGround = other.onGround;
		field_6011.copyFrom(other.field_6011);
	}

	/**
	 * Holds only what the subclass writes; the game's entity data also has position, motion and
	 * rotation.
	 */
	public class_2487 saveNbt() {
		class_2487 nbt = new class_2487();
		method_5652(nbt);
		return nbt;
	}

	public void loadNbt(class_2487 nbt) {
		method_5749(nbt);
	}
}
