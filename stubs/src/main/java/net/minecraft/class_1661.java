// Stand-in for Minecraft's PlayerInventory (class_1661): the 36 main slots (0..8 hotbar).
package net.minecraft;

public class class_1661 implements class_1263 {
	public static final int MAIN_SIZE = 36;

	public final class_1657 field_7546;
	public final class_2371<class_1799> field_7547 = class_2371.method_10213(MAIN_SIZE, class_1799.field_8037);
	public int field_7545;

	public class_1661(class_1657 player) {
		this.field_7546 = player;
	}

	/** insertStack: merges into equal stacks (selected slot first), then fills empty slots; true when all went in. */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960()) {
			return false;
		}
		int limit = Math.min(stack.method_7914(), method_5444());
		if (mergeInto(field_7545, stack, limit)) {
			return true;
		}
		for (int i = 0; i < MAIN_SIZE; i++) {
			if (mergeInto(i, stack, limit)) {
				return true;
			}
		}
		for (int i = 0; i < MAIN_SIZE; i++) {
			if (field_7547.get(i).method_7960()) {
				int move = Math.min(limit, stack.method_7947());
				field_7547.set(i, stack.copyWithCount(move));
				stack.method_7934(move);
				if (stack.method_7960()) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean mergeInto(int slot, class_1799 stack, int limit) {
		if (slot < 0 || slot >= MAIN_SIZE) {
			return false;
		}
		class_1799 present = field_7547.get(slot);
		if (present.method_7960() || !class_1799.method_31577(present, stack) || present.method_7947() >= limit) {
			return false;
		}
		int move = Math.min(limit - present.method_7947(), stack.method_7947());
		present.method_7933(move);
		stack.method_7934(move);
		return stack.method_7960();
	}

	@Override
	public int method_5439() {
		// Gives 36 in this stub; Minecraft's PlayerInventory also counts its four armour slots and
		// its offhand slot, so its size is 41.
		return MAIN_SIZE;
	}

	@Override
	public boolean method_5442() {
		for (class_1799 stack : field_7547) {
			if (!stack.method_7960()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot >= 0 && slot < MAIN_SIZE ? field_7547.get(slot) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		return class_1262.method_5430(field_7547, slot, amount);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return class_1262.method_5428(field_7547, slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		if (slot >= 0 && slot < MAIN_SIZE) {
			field_7547.set(slot, stack);
		}
	}

	/**
	 * Does nothing in this stub, where Minecraft's PlayerInventory counts up its change counter on
	 * each call.
	 */
	@Override
	public void method_5431() {
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return !field_7546.method_31481() && player.method_5707(field_7546.method_19538()) <= 64.0;
	}

	@Override
	public void method_5448() {
		field_7547.clear();
	}
}
