// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
	public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(1.5f, 6.0f)));
	public static final class_2248 field_10566 = register("dirt", new class_2248(class_4970.class_2251.method_9637().method_9632(0.5f).method_9626(class_2498.field_11535)));
	/**
	 * Fire and TNT are plain blocks here, so they have none of the behaviour of Minecraft's fire
	 * and TNT blocks.
	 */
	public static final class_2248 field_10036 = register("fire", new class_2248(class_4970.class_2251.method_9637().noCollision().method_9631(state -> 15)));
	public static final class_2248 field_10375 = register("tnt", new class_2248(class_4970.class_2251.method_9637().method_9626(class_2498.field_11535)));
	public static final class_2248 field_10002 = register("redstone_block", new class_2248(class_4970.class_2251.method_9637().method_29292().method_9629(5.0f, 6.0f)));

	private class_2246() {
	}

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", path), block);
	}
}
