// Stand-in for Minecraft's BlockState (class_2680): one state per block, no properties.
package net.minecraft;

public final class class_2680 {
	private final class_2248 block;
	final int rawId;

	class_2680(class_2248 block, int rawId) {
		this.block = block;
		this.rawId = rawId;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	public boolean method_26215() {
		return block.getSettings().isAir();
	}

	/** Solid: every block that is neither air nor passable (fire). */
	public boolean method_26216(class_1922 world, class_2338 pos) {
		return block.getSettings().collidable();
	}

	@Override
	public String toString() {
		return "Block{" + block + "}";
	}
}
