// Stand-in for Minecraft's BlockSoundGroup (class_2498).
package net.minecraft;

public class class_2498 {
	public static final class_2498 field_11544 = new class_2498("stone", 1.0f, 1.0f);
	public static final class_2498 field_11535 = new class_2498("grass", 1.0f, 1.0f);

	private final String name;
	private final float volume;
	private final float pitch;

	public class_2498(String name, float volume, float pitch) {
		this.name = name;
		this.volume = volume;
		this.pitch = pitch;
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	@Override
	public String toString() {
		return name;
	}
}
