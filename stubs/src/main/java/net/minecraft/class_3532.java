// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	/**
	 * Exact Math.sin and Math.cos here; Minecraft reads a precomputed sine table.
	 */
	public static float method_15374(float f) {
		return (float) Math.sin(f);
	}

	public static float method_15362(float f) {
		return (float) Math.cos(f);
	}

	public static float method_15379(float f) {
		return Math.abs(f);
	}

	public static int method_15357(double d) {
		return (int) Math.floor(d);
	}

	public static int method_15340(int v, int min, int max) {
		return Math.min(Math.max(v, min), max);
	}

	public static float method_15363(float v, float min, float max) {
		return Math.min(Math.max(v, min), max);
	}

	public static double method_15350(double v, double min, double max) {
		return Math.min(Math.max(v, min), max);
	}

	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static double method_16436(double delta, double start, double end) {
		return start + delta * (end - start);
	}
}
