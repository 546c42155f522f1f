// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_2248> field_41175 = new class_2378<>(new class_2960("block"));
	public static final class_2378<class_1792> field_41178 = new class_2378<>(new class_2960("item"));
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(new class_2960("entity_type"));
	public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(new class_2960("block_entity_type"));
	public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(new class_2960("menu"));
	public static final class_2378<class_3414> field_41172 = new class_2378<>(new class_2960("sound_event"));

	private class_7923() {
	}

	/** Fills the vanilla blocks and items (loads class_2246 and class_1802); call once before the mod starts. */
	public static void bootstrap() {
		class_2246.field_10124.method_9564();
		class_1802.field_8162.method_8389();
	}
}
