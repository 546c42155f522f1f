// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final class_2960 registryId;
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public class_2378(class_2960 registryId) {
		this.registryId = registryId;
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.add(id, entry);
		return entry;
	}

	private void add(class_2960 id, T entry) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate id " + id + " in registry " + registryId);
		}
		if (ids.containsKey(entry)) {
			throw new IllegalStateException("Entry already registered as " + ids.get(entry) + " in " + registryId);
		}
		byId.put(id, entry);
		ids.put(entry, id);
		// Links a block to its item whenever a block item is registered in any registry; in
		// Minecraft, Items makes this link, not the registry.
		if (entry instanceof class_1747 blockItem) {
			blockItem.method_7711().item = blockItem;
		}
	}

	/** Entry under id, or null. */
	public T get(class_2960 id) {
		return byId.get(id);
	}

	/** Id of an entry, or null when it is not registered. */
	public class_2960 getId(T entry) {
		return ids.get(entry);
	}

	public Collection<T> values() {
		return Collections.unmodifiableCollection(byId.values());
	}

	@Override
	public String toString() {
		return "Registry[" + registryId + "]";
	}
}
