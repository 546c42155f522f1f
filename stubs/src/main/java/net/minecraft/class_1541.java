// Stand-in for Minecraft's TntEntity (class_1541): a tracked fuse and an owner only.
package net.minecraft;

public class class_1541 extends class_1297 {
	private static final class_2940<Integer> FUSE = class_2945.method_12791(class_1541.class, class_2943.field_13327);
	private class_1309 owner;

	public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
		super(type, world);
	}

	public void method_6967(int fuse) {
		field_6011.method_12778(FUSE, fuse);
	}

	public int method_6969() {
		return field_6011.method_12789(FUSE);
	}

	public class_1309 method_6970() {
		return owner;
	}

	public class_1297 method_24921() {
		return method_6970();
	}

	@Override
	public void method_5773() {
		super.method_5773();
		method_6967(method_6969() - 1);
		// Only removed when the fuse runs out; the game's TNT explodes then.
		if (method_6969() <= 0) {
			method_31472();
		}
	}

	@Override
	protected void method_5693() {
		field_6011.method_12784(FUSE, 80);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		method_6967(nbt.method_10550("fuse"));
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		nbt.method_10569("fuse", method_6969());
	}
}
