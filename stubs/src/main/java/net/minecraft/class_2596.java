// Stand-in for Minecraft's Packet (class_2596): applied to the client world by the stand-in.
package net.minecraft;

public interface class_2596<T extends class_2547> {
	void applyTo(class_638 clientWorld);
}
