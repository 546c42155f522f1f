// Stand-in for Minecraft's MovingSoundInstance (class_1101): a sound that follows something and ticks.
package net.minecraft;

public abstract class class_1101 implements class_1113 {
	private final class_3414 sound;
	protected boolean field_5446;
	protected int field_5451;
	protected float field_5442 = 1.0f;
	protected float field_5441 = 1.0f;
	protected double field_5439;
	protected double field_5450;
	protected double field_5449;

	protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
		this.sound = sound;
	}

	public abstract void method_16896();

	@Override
	public boolean method_4793() {
		// Always false here, so a moving sound never finishes; the game reports whether the sound
		// was stopped.
		return false;
	}

	@Override
	public class_3414 getSound() {
		return sound;
	}

	public boolean isRepeatable() {
		return field_5446;
	}

	public double getX() {
		return field_5439;
	}

	public double getY() {
		return field_5450;
	}
}
