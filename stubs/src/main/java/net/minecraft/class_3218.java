// Stand-in for Minecraft's ServerWorld (class_3218): mirrors blocks, block entity updates and entities to the client world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	public final MinecraftServer server;
	public class_638 clientWorld;

	public class_3218(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	protected void putState(class_2338 pos, class_2680 state) {
		super.putState(pos, state);
		if (clientWorld != null) {
			clientWorld.putState(pos, state);
			class_2586 be = method_8321(pos);
			if (be != null) {
				send(be.method_38235());
			}
		}
	}

	@Override
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
		class_2586 be = method_8321(pos);
		if (be != null) {
			send(be.method_38235());
		}
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		super.method_8649(entity);
		if (!(entity instanceof class_1657)) {
			send(entity.method_18002());
		}
		// Always true here, ignoring the superclass result; Minecraft's spawn can return false.
		return true;
	}

	private void send(class_2596<?> packet) {
		if (packet != null && clientWorld != null) {
			packet.applyTo(clientWorld);
		}
	}

	public List<class_3222> getPlayers() {
		List<class_3222> players = new ArrayList<>();
		for (class_1297 e : getEntities()) {
			if (e instanceof class_3222 p) {
				players.add(p);
			}
		}
		return players;
	}

	public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particle(particle, x, y, z, count));
		// Returns the requested count here; Minecraft returns how many players the particles were
		// sent to.
		return count;
	}

	// After a server tick each client copy takes its entity's position, rotation, velocity and tracked data; removals follow.
	public void syncEntities() {
		if (clientWorld == null) {
			return;
		}
		clientWorld.tracked.entrySet().removeIf(entry -> {
			class_1297 source = find(entry.getKey());
			if (source == null || source.method_31481()) {
				entry.getValue().method_31472();
				return true;
			}
			entry.getValue().syncFrom(source);
			return false;
		});
	}

	private class_1297 find(int id) {
		for (class_1297 e : getEntities()) {
			if (e.method_5628() == id) {
				return e;
			}
		}
		return null;
	}
}
