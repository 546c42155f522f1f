// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;

/**
 * Only three of the game's many formatting codes.
 */
public enum class_124 {
	field_1075('b'),
	field_1080('7'),
	field_1063('8');

	private final char code;

	class_124(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
