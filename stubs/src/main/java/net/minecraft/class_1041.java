// Stand-in for Minecraft's Window (class_1041): no native window, so the handle is 0.
package net.minecraft;

public class class_1041 {
	public long method_4490() {
		return 0L;
	}
}
