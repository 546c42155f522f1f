// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls.
package net.minecraft;

public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.ITEM, world);
		method_5814(x, y, z);
		this.stack = stack;
	}

	public class_1799 method_6983() {
		return stack;
	}

	public void method_6979(class_1799 stack) {
		this.stack = stack;
	}

	@Override
	public void method_5773() {
		// No pickup, merging or despawn age here, unlike the game's item entity.
		super.method_5773();
		if (!method_37908().field_9236) {
			method_5784(class_1313.field_6308, method_18798().method_1031(0, -0.04, 0));
			method_18799(method_18798().method_1021(0.98));
		}
	}
}
