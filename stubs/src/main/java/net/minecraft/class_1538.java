// Stand-in for Minecraft's LightningEntity (class_1538): lives a few ticks; cosmetic ones deal nothing.
package net.minecraft;

public class class_1538 extends class_1297 {
	private boolean cosmetic;

	public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
		super(type, world);
	}

	public void method_29498(boolean cosmetic) {
		this.cosmetic = cosmetic;
	}

	public boolean isCosmetic() {
		return cosmetic;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (field_6012 > 8) {
			method_31472();
		}
	}
}
