// Stand-in for Minecraft's ArrowEntity (class_1667): flies until it meets a block, and can burn.
package net.minecraft;

public class class_1667 extends class_1676 {
	private boolean inGround;

	public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!inGround) {
			flyAndCollide(0.05);
		}
	}

	@Override
	protected void method_24920(class_3965 hit) {
		super.method_24920(hit);
		inGround = true;
		method_18799(class_243.field_1353);
	}
}
