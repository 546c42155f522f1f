// Stand-in for Minecraft's SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
	class_3414 getSound();

	boolean method_4793();
}
