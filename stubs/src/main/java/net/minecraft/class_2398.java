// Stand-in for Minecraft's ParticleTypes (class_2398).
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_29644 = new class_2400("electric_spark");
	public static final class_2400 field_11207 = new class_2400("end_rod");

	private class_2398() {
	}
}
