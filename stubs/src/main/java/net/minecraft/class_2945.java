// Stand-in for Minecraft's DataTracker (class_2945): registered keys and their values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
	private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
	final Map<Integer, Object> values = new HashMap<>();

	public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
		int id = NEXT_IDS.merge(owner, 1, Integer::sum);
		return new class_2940<>(id * 1000 + owner.getName().hashCode() % 1000);
	}

	/**
	 * Overwrites a key registered twice; Minecraft throws on a duplicate id.
	 */
	public <T> void method_12784(class_2940<T> key, T value) {
		values.put(key.id, value);
	}

	public <T> void method_12778(class_2940<T> key, T value) {
		if (!values.containsKey(key.id)) {
			throw new IllegalArgumentException("Unregistered tracked data " + key.id);
		}
		values.put(key.id, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> key) {
		return (T) values.get(key.id);
	}

	void copyFrom(class_2945 other) {
		values.putAll(other.values);
	}
}
