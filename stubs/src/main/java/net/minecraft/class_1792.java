// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
	private final int maxCount;
	private final int maxDamage;

	public class_1792(class_1793 settings) {
		this.maxDamage = settings.maxDamage;
		this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
	}

	@Override
	public class_1792 method_8389() {
		return this;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public boolean isDamageable() {
		return maxDamage > 0;
	}

	/** use: right-click with the item in hand. */
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1271.method_22430(user.method_5998(hand));
	}

	/** postHit: called after the holder hit a living entity. */
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		return true;
	}

	/** appendTooltip. */
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41178.getId(this);
		return id != null ? id.method_12832() : getClass().getSimpleName();
	}

	// Stand-in for Minecraft's Item.Settings (class_1792.class_1793).
	public static class class_1793 {
		int maxCount = 64;
		int maxDamage;

		public class_1793 method_7889(int maxCount) {
			if (this.maxDamage > 0) {
				throw new RuntimeException("Unable to have damage AND stack.");
			}
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_7895(int maxDamage) {
			this.maxDamage = maxDamage;
			this.maxCount = 1;
			return this;
		}

		/** Host: sets the max damage unless one was given (tools, armour). */
		class_1793 maxDamageIfAbsent(int maxDamage) {
			return this.maxDamage == 0 ? method_7895(maxDamage) : this;
		}
	}
}
