// Stand-in for Minecraft's ItemStack (class_1799): item, count and damage (no NBT).
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

	private final class_1792 item;
	private int count;
	private int damage;

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public boolean method_7960() {
		return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	public boolean method_31574(class_1792 item) {
		return method_7909() == item;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		if (this != field_8037) {
			this.count = count;
		}
	}

	public void method_7933(int amount) {
		method_7939(count + amount);
	}

	public void method_7934(int amount) {
		method_7933(-amount);
	}

	public int method_7914() {
		return method_7909().getMaxCount();
	}

	public int method_7919() {
		return damage;
	}

	public void method_7974(int damage) {
		this.damage = Math.max(0, damage);
	}

	public boolean isDamageable() {
		return !method_7960() && item.isDamageable();
	}

	public int getMaxDamage() {
		return method_7909().getMaxDamage();
	}

	public class_1799 method_7972() {
		if (method_7960()) {
			return field_8037;
		}
		class_1799 copy = new class_1799(item, count);
		copy.damage = damage;
		return copy;
	}

	/** Host: a copy with the given count. */
	public class_1799 copyWithCount(int count) {
		if (method_7960()) {
			return field_8037;
		}
		class_1799 copy = method_7972();
		copy.method_7939(count);
		return copy;
	}

	/** Host: takes up to amount off this stack and returns it as a new stack. */
	public class_1799 split(int amount) {
		int taken = Math.min(amount, method_7947());
		class_1799 part = copyWithCount(taken);
		method_7934(taken);
		return part;
	}

	/** canCombine: same item and same damage (no NBT in the stand-in). */
	public static boolean method_31577(class_1799 a, class_1799 b) {
		return a.method_7909() == b.method_7909() && a.damage == b.damage;
	}

	/** damage(amount, entity, breakCallback): no cost for creative players or on the client; breaks at max damage. */
	public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
		if (!isDamageable() || amount <= 0) {
			return;
		}
		if (entity != null && (entity.method_37908().field_9236 || (entity instanceof class_1657 player && player.method_7337()))) {
			return;
		}
		damage += amount;
		if (damage >= getMaxDamage()) {
			if (breakCallback != null) {
				breakCallback.accept(entity);
			}
			method_7934(1);
			damage = 0;
		}
	}

	/** Host: {id, Count, Damage}. */
	public class_2487 toNbt() {
		class_2487 nbt = new class_2487();
		class_2960 id = class_7923.field_41178.getId(method_7909());
		nbt.putString("id", id == null ? "minecraft:air" : id.toString());
		nbt.method_10569("Count", method_7947());
		nbt.method_10569("Damage", damage);
		return nbt;
	}

	/** Host: reads {id, Count, Damage}; unknown items give the empty stack. */
	public static class_1799 fromNbt(class_2487 nbt) {
		class_1792 item = class_7923.field_41178.get(new class_2960(nbt.getString("id")));
		if (item == null) {
			return field_8037;
		}
		class_1799 stack = new class_1799(item, nbt.method_10550("Count"));
		stack.method_7974(nbt.method_10550("Damage"));
		return stack.method_7960() ? field_8037 : stack;
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909();
	}
}
