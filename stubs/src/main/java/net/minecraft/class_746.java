// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's player, whose screen actions reach the server player.
package net.minecraft;

public class class_746 extends class_1657 {
	public class_3222 serverPeer;

	public class_746(class_638 world) {
		super(world);
	}

	@Override
	public void method_7346() {
		if (serverPeer != null) {
			serverPeer.method_7346();
		}
		// Null here, whereas Minecraft falls back to the player's own inventory handler.
		field_7512 = null;
		class_310 client = class_310.method_1551();
		if (client.field_1755 != null) {
			client.method_1507(null);
		}
	}

	public void clickSlot(int syncId, int slot, int button, boolean shift) {
		class_1703 server = serverPeer.field_7512;
		if (server != null && field_7512 != null && server.field_7763 == syncId) {
			field_7512.onSlotClick(slot, button, shift, this);
			server.onSlotClick(slot, button, shift, serverPeer);
			server.method_7623();
		}
	}
}
