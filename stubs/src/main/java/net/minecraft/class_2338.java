// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public class class_2338 extends class_2382 {
	public static final class_2338 field_10980 = new class_2338(0, 0, 0);

	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(x + dx, y + dy, z + dz);
	}

	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	public class_2338 method_10084() {
		return method_10069(0, 1, 0);
	}

	public class_2338 offset(class_2350 dir) {
		return method_10069(dir.dx, dir.dy, dir.dz);
	}

	/**
	 * Copies even an immutable position; Minecraft's BlockPos returns itself, and only a mutable
	 * position makes a copy.
	 */
	public class_2338 method_10062() {
		return new class_2338(x, y, z);
	}

	public class_2339 method_25503() {
		return new class_2339().method_10103(x, y, z);
	}

	public class_243 method_46558() {
		return class_243.method_24953(this);
	}

	// Stand-in for Minecraft's BlockPos.Mutable (class_2338.class_2339).
	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public class_2339 method_10101(class_2382 v) {
			return method_10103(v.method_10263(), v.method_10264(), v.method_10260());
		}
	}
}
