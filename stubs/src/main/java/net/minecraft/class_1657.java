// Stand-in for Minecraft's PlayerEntity (class_1657): an inventory, a game mode and an open screen handler.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661(this);
	private boolean creative;
	public class_1703 field_7512;

	protected class_1657(class_1937 world) {
		super(class_1299.PLAYER, world);
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public boolean method_7337() {
		return creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}

	// No build rights inside the server's spawn protection.
	@Override
	public boolean method_36971(class_1937 world, class_2338 pos) {
		return !(world instanceof class_3218 server && server.server.method_3785(server, pos, this));
	}

	@Override
	public class_1799 method_5998(class_1268 hand) {
		// The off hand always gives an empty stack; the game returns the off-hand slot.
		return hand == class_1268.field_5808 ? inventory.method_5438(inventory.field_7545) : class_1799.field_8037;
	}

	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack.method_7972());
		stack.method_7939(0);
		method_37908().method_8649(item);
		return item;
	}

	public OptionalInt method_17355(class_3908 factory) {
		return OptionalInt.empty();
	}

	public void method_7346() {
		if (field_7512 != null) {
			field_7512.method_7595(this);
		}
		// Left null here; the game falls back to the player's own inventory handler.
		field_7512 = null;
	}
}
