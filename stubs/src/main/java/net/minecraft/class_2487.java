// Stand-in for Minecraft's NbtCompound (class_2487): a map of plain values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	public void method_10569(String key, int value) {
		values.put(key, value);
	}

	public int method_10550(String key) {
		return values.get(key) instanceof Integer i ? i : 0;
	}

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public boolean method_10577(String key) {
		// Only a stored boolean reads as true; Minecraft keeps booleans as bytes, so any nonzero
		// number under the key reads true.
		return values.get(key) instanceof Boolean b && b;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public String getString(String key) {
		return values.get(key) instanceof String s ? s : "";
	}

	public void putCompound(String key, class_2487 value) {
		values.put(key, value);
	}

	public class_2487 getCompound(String key) {
		return values.get(key) instanceof class_2487 c ? c : new class_2487();
	}

	public Set<String> getKeys() {
		return values.keySet();
	}

	public class_2487 copy() {
		class_2487 copy = new class_2487();
		values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.copy() : v));
		return copy;
	}
}
