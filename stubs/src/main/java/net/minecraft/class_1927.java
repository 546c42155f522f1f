// Stand-in for Minecraft's Explosion (class_1927).
package net.minecraft;

public class class_1927 {
}
