// Stand-in for Minecraft's Inventories (class_1262).
package net.minecraft;

import java.util.List;

public final class class_1262 {
	private class_1262() {
	}

	/** Stores the non-empty stacks as "Items" -> {slot number -> {id, Count, Damage}}. */
	public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks) {
		class_2487 items = new class_2487();
		for (int i = 0; i < stacks.size(); i++) {
			class_1799 stack = stacks.get(i);
			if (!stack.method_7960()) {
				items.putCompound(String.valueOf(i), stack.toNbt());
			}
		}
		nbt.putCompound("Items", items);
		return nbt;
	}

	/** Sets the listed slots that fit the list; other slots keep what they hold. */
	public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks) {
		class_2487 items = nbt.getCompound("Items");
		for (String key : items.getKeys()) {
			int slot;
			try {
				slot = Integer.parseInt(key);
			} catch (NumberFormatException e) {
				continue;
			}
			if (slot >= 0 && slot < stacks.size()) {
				stacks.set(slot, class_1799.fromNbt(items.getCompound(key)));
			}
		}
	}

	public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
		if (slot < 0 || slot >= stacks.size() || amount <= 0 || stacks.get(slot).method_7960()) {
			return class_1799.field_8037;
		}
		return stacks.get(slot).split(amount);
	}

	public static class_1799 method_5428(List<class_1799> stacks, int slot) {
		if (slot < 0 || slot >= stacks.size()) {
			return class_1799.field_8037;
		}
		return stacks.set(slot, class_1799.field_8037);
	}
}
