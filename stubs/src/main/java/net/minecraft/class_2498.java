// Stand-in for Minecraft's BlockSoundGroup (class_2498).
package net.minecraft;

/**
 * Holds only a name; Minecraft's holds sounds, volume and pitch.
 */
public class class_2498 {
	public static final class_2498 field_11544 = new class_2498("stone");
	public static final class_2498 field_11535 = new class_2498("grass");

	private final String name;

	public class_2498(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
