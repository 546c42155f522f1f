// Stand-in for Minecraft's DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
	public class_1282 method_48811(class_1297 source, class_1297 attacker) {
		return new class_1282("thrown", source, attacker);
	}

	/**
	 * New each call; Minecraft caches one.
	 */
	public class_1282 method_48826() {
		return new class_1282("sweetBerryBush", null, null);
	}

	public class_1282 generic() {
		return new class_1282("generic", null, null);
	}
}
