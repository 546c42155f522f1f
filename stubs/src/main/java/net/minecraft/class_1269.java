// Stand-in for Minecraft's ActionResult (class_1269).
package net.minecraft;

public enum class_1269 {
	field_5812,
	field_21466,
	field_5811,
	field_5814;

	public static class_1269 method_29236(boolean isClient) {
		return isClient ? field_5812 : field_21466;
	}
}
