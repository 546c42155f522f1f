// Stand-in for Minecraft's Items (class_1802).
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8162 = block(class_2246.field_10124);
	public static final class_1792 field_20391 = block(class_2246.field_10340);
	public static final class_1792 DIRT = block(class_2246.field_10566);
	public static final class_1792 TNT = block(class_2246.field_10375);
	public static final class_1792 REDSTONE_BLOCK = block(class_2246.field_10002);
	public static final class_1792 field_8884 = register("flint_and_steel", new class_1792(new class_1792.class_1793().method_7895(64)));
	/**
	 * A plain item in this stub; Minecraft's fire charge has its own item class, which lights
	 * fires when used on a block.
	 */
	public static final class_1792 field_8814 = register("fire_charge", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));

	private class_1802() {
	}

	private static class_1792 block(class_2248 block) {
		return class_2378.method_10230(class_7923.field_41178, class_7923.field_41175.getId(block), new class_1747(block, new class_1792.class_1793()));
	}

	private static class_1792 register(String path, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), item);
	}
}
