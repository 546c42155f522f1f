// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
	private static final List<class_2680> STATES = new ArrayList<>();

	private final class_2680 defaultState;
	class_1792 item;

	public class_2248(class_4970.class_2251 settings) {
		// The raw state id comes from construction order, counting blocks never registered;
		// Minecraft assigns state ids to the states of registered blocks.
		super(settings);
		synchronized (STATES) {
			this.defaultState = new class_2680(this, STATES.size());
			STATES.add(defaultState);
		}
	}

	public static int method_9507(class_2680 state) {
		return state == null ? 0 : state.rawId;
	}

	public static class_2680 method_9531(int rawId) {
		synchronized (STATES) {
			return rawId >= 0 && rawId < STATES.size() ? STATES.get(rawId) : class_2246.field_10124.method_9564();
		}
	}

	public class_2680 method_9564() {
		return defaultState;
	}

	/** asItem: the block item registered for it, else air. */
	@Override
	public class_1792 method_8389() {
		return item != null ? item : class_1802.field_8162;
	}

	public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
	}

	public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
	}

	public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
	}

	public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
	}

	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		return class_1269.field_5811;
	}

	public void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
	}

	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41175.getId(this);
		return id != null ? id.toString() : getClass().getSimpleName();
	}
}
