// Stand-in for Fabric API's ServerPlayNetworking: a packet to a player reaches the client receiver at once, as a copy.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static PlayChannelHandler receiver(class_2960 id) {
		return RECEIVERS.get(id);
	}

	public static void send(class_3222 player, class_2960 id, class_2540 buf) {
		// Ignores the player and calls the client receiver at once with a copy; Fabric sends it to
		// that player's connection.
		ClientPlayNetworking.deliver(id, buf.copy());
	}

	@FunctionalInterface
	public interface PlayChannelHandler {
		void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
	}
}
