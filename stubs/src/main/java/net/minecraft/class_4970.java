// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	public class_2251 getSettings() {
		return settings;
	}

	// Stand-in for Minecraft's AbstractBlock.Settings (class_4970.class_2251).
	public static class class_2251 {
		private float hardness;
		private float resistance;
		private boolean requiresTool;
		private class_2498 sounds = class_2498.field_11544;
		private boolean collidable = true;
		private boolean air;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_9629(float hardness, float resistance) {
			this.hardness = hardness;
			this.resistance = Math.max(0.0f, resistance);
			return this;
		}

		public class_2251 method_9632(float strength) {
			return method_9629(strength, strength);
		}

		public class_2251 method_29292() {
			this.requiresTool = true;
			return this;
		}

		public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
			// The luminance function is ignored here; Minecraft stores it as the block's light
			// level.
			return this;
		}

		public class_2251 method_9626(class_2498 sounds) {
			this.sounds = sounds;
			return this;
		}

		/** Host: entities pass through (fire). */
		public class_2251 noCollision() {
			this.collidable = false;
			return this;
		}

		/** Host: the block is air. */
		public class_2251 air() {
			this.air = true;
			this.collidable = false;
			return this;
		}

		public float hardness() {
			return hardness;
		}

		public float resistance() {
			return resistance;
		}

		public boolean requiresTool() {
			return requiresTool;
		}

		public class_2498 sounds() {
			return sounds;
		}

		public boolean collidable() {
			return collidable;
		}

		public boolean isAir() {
			return air;
		}
	}
}
