// Stand-in for Fabric API's ClientPlayNetworking: a packet to the server reaches the server receiver at once, with the server player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
	private static final PacketSender SENDER = new PacketSender() {
	};
	public static final List<class_2960> RECEIVED = new ArrayList<>();

	private ClientPlayNetworking() {
	}

	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static boolean canReceive(class_2960 id) {
		return RECEIVERS.containsKey(id);
	}

	public static boolean canSend(class_2960 id) {
		return ServerPlayNetworking.receiver(id) != null;
	}

	/**
	 * Runs the server receiver at once on the calling thread with a copy of the buffer, and drops
	 * the packet if there is no receiver or server player; Fabric sends it over the connection
	 * instead.
	 */
	public static void send(class_2960 id, class_2540 buf) {
		ServerPlayNetworking.PlayChannelHandler handler = ServerPlayNetworking.receiver(id);
		class_3222 player = class_310.method_1551().field_1724.serverPeer;
		if (handler != null && player != null) {
			handler.receive(player.server, player, player.field_13987, buf.copy(), SENDER);
		}
	}

	public static void deliver(class_2960 id, class_2540 buf) {
		PlayChannelHandler handler = RECEIVERS.get(id);
		if (handler != null) {
			RECEIVED.add(id);
			handler.receive(class_310.method_1551(), new class_634(), buf, SENDER);
		}
	}

	@FunctionalInterface
	public interface PlayChannelHandler {
		void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
	}
}
