// Stand-in for Minecraft's TypedActionResult (class_1271).
package net.minecraft;

public class class_1271<T> {
	public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
		// Keeps neither value nor result, unlike the game's typed result.
		return new class_1271<>();
	}

	public static <T> class_1271<T> method_22430(T value) {
		return new class_1271<>();
	}
}
