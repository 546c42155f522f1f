// Stand-in for Minecraft's Frustum (class_4604).
package net.minecraft;

/** Sees everything. */
public class class_4604 {
}
