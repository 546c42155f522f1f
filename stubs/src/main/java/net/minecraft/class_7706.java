// Stand-in for Minecraft's ItemGroups (class_7706).
package net.minecraft;

public final class class_7706 {
	public static final class_5321<class_1761> field_40198 = key("redstone_blocks");
	public static final class_5321<class_1761> field_40202 = key("combat");

	private class_7706() {
	}

	private static class_5321<class_1761> key(String path) {
		return new class_5321<>(new class_2960("minecraft", "creative_mode_tab"), new class_2960("minecraft", path));
	}
}
