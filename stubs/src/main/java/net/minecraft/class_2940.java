// Stand-in for Minecraft's TrackedData (class_2940).
package net.minecraft;

public class class_2940<T> {
	final int id;

	class_2940(int id) {
		this.id = id;
	}
}
