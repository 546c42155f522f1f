// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;

public enum class_124 {
	field_1075('b', 0x55FFFF),
	field_1080('7', 0xAAAAAA),
	field_1063('8', 0x555555);

	private final char code;
	private final int colorValue;

	class_124(char code, int colorValue) {
		this.code = code;
		this.colorValue = colorValue;
	}

	public char getCode() {
		return code;
	}

	public int getColorValue() {
		return colorValue;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
