// The game's part: one server and server world, one client and client world, a server player and its client player, and the tick.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Game {
	private static Game current;
	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 world = new class_3218(server);
	public final class_638 clientWorld = new class_638();
	public final class_310 client = class_310.method_1551();
	public final class_3222 player = new class_3222(server, world);
	public final class_746 clientPlayer = new class_746(clientWorld);

	private Game() {
		world.clientWorld = clientWorld;
		clientPlayer.serverPeer = player;
		client.reset(clientWorld, clientPlayer);
		movePlayers(0.5, 64, 0.5);
		world.method_8649(player);
		clientWorld.method_8649(clientPlayer);
	}

	// Boots the game with the mod once per JVM, then joins a fresh world.
	public static Game start() {
		RenderSystem.initRenderThread();
		Loader.boot();
		if (current != null) {
			// Leaving the old world: the client ticks once without a world.
			current.client.reset(null, null);
			current.clientTickEnd();
		}
		current = new Game();
		for (ServerPlayConnectionEvents.Join join : ServerPlayConnectionEvents.JOIN.listeners()) {
			join.onPlayReady(current.player.field_13987, new PacketSender() {
			}, current.server);
		}
		return current;
	}

	public static Game current() {
		return current;
	}

	public void movePlayers(double x, double y, double z) {
		player.method_5814(x, y, z);
		clientPlayer.method_5814(x, y, z);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick();
		}
	}

	public void tick() {
		server.runTasks();
		world.tickWorld();
		world.syncEntities();
		if (player.field_7512 != null) {
			player.field_7512.method_7623();
		}
		client.runTasks();
		clientWorld.tickWorld();
		if (client.field_1755 != null) {
			client.field_1755.tick();
		}
		client.method_1483().tick();
		clientTickEnd();
	}

	private void clientTickEnd() {
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
			listener.onEndTick(client);
		}
	}

	public void place(class_2338 pos, class_2680 state) {
		world.method_8652(pos, state, 3);
	}

	// A right-click on a block: the client's side first, then the server's, as the game does.
	public List<class_1269> useBlock(class_2338 pos) {
		List<class_1269> results = new ArrayList<>();
		class_3965 hit = new class_3965(class_243.method_24953(pos), pos);
		for (class_1937 w : List.of(clientWorld, world)) {
			class_1657 p = w == world ? player : clientPlayer;
			class_2680 state = w.method_8320(pos);
			results.add(state.method_26204().method_9534(state, w, pos, p, class_1268.field_5808, hit));
		}
		return results;
	}

	// A right-click with the held item, on the server.
	public class_1271<class_1799> useItem() {
		class_1799 stack = player.method_5998(class_1268.field_5808);
		return stack.method_7909().method_7836(world, player, class_1268.field_5808);
	}

	// A player breaking a block: the block's onBreak, then its removal.
	public void breakBlock(class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		state.method_26204().method_9576(world, pos, state, player);
		world.method_8650(pos, false);
	}

	public <T extends class_1297> T spawn(T entity, double x, double y, double z) {
		entity.method_5814(x, y, z);
		entity.method_37908().method_8649(entity);
		return entity;
	}
}
