// Stand-in for Minecraft's World (class_1937): block states in a map, block entities, entities, time and records of sounds and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
	public final boolean field_9236;
	public final class_5819 field_9229 = class_5819.method_43047();
	private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final class_8109 damageSources = new class_8109();
	private long time;
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();

	public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {
	}

	public record Particle(class_2394 type, double x, double y, double z, int count) {
	}

	protected class_1937(boolean isClient) {
		this.field_9236 = isClient;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = blocks.get(pos);
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		pos = pos.method_10062();
		class_2680 old = method_8320(pos);
		if (old == state) {
			return false;
		}
		putState(pos, state);
		if (field_9236) {
			return true;
		}
		// Only the new state's added callback runs here; Minecraft also calls the old state's
		// replaced callback on the server.
		state.method_26204().method_9615(state, this, pos, old, false);
		if ((flags & 1) != 0) {
			for (class_2350 dir : class_2350.values()) {
				class_2338 n = pos.offset(dir);
				class_2680 ns = method_8320(n);
				ns.method_26204().method_9612(ns, this, n, state.method_26204(), pos, false);
			}
		}
		return true;
	}

	// Replaces the state and the block entity, without callbacks.
	protected void putState(class_2338 pos, class_2680 state) {
		if (state.method_26215()) {
			blocks.remove(pos);
		} else {
			blocks.put(pos, state);
		}
		blockEntities.remove(pos);
		if (state.method_26204() instanceof class_2343 provider) {
			class_2586 be = provider.method_10123(pos, state);
			if (be != null) {
				be.method_31662(this);
				blockEntities.put(pos, be);
			}
		}
	}

	public boolean method_8650(class_2338 pos, boolean move) {
		// Always sets air and ignores move in this stub; Minecraft puts the block state of the
		// fluid at pos and adds a moved flag when move is true.
		return method_8652(pos, class_2246.field_10124.method_9564(), 3);
	}

	/**
	 * Does nothing in this stub; Minecraft notifies the world's listeners, which sends the change
	 * to clients.
	 */
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
	}

	public boolean method_8649(class_1297 entity) {
		entities.add(entity);
		return true;
	}

	public List<class_1297> getEntities() {
		return entities;
	}

	public Map<class_2338, class_2586> getBlockEntities() {
		return blockEntities;
	}

	public List<class_1297> method_8335(class_1297 except, class_238 box) {
		List<class_1297> list = new ArrayList<>();
		for (class_1297 e : entities) {
			if (e != except && !e.method_31481() && e.getBoundingBox().intersects(box)) {
				list.add(e);
			}
		}
		return list;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> list = new ArrayList<>();
		for (class_1297 e : method_8335(null, box)) {
			if (type.isInstance(e) && predicate.test(type.cast(e))) {
				list.add(type.cast(e));
			}
		}
		return list;
	}

	public <T extends class_1309> T method_21726(Class<? extends T> type, class_4051 predicate, class_1309 except, double x, double y, double z, class_238 box) {
		class_243 from = new class_243(x, y, z);
		// The target predicate is ignored here; Minecraft tests each candidate against it before
		// picking the nearest.
		return method_8390(type, box, e -> e != except && e.method_5805()).stream().min(Comparator.comparingDouble(e -> e.method_5707(from))).orElse(null);
	}

	public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
		particles.add(new Particle(particle, x, y, z, 1));
	}

	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(new Sound(sound, x, y, z, volume, pitch));
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	public long method_8510() {
		return time;
	}

	public int method_31607() {
		// Fixed at -64 in this stub; in Minecraft the bottom Y depends on the dimension.
		return -64;
	}

	public boolean method_49803(class_2338 pos) {
		// Only a neighbouring redstone block counts here; Minecraft asks every neighbour for the
		// power it emits, so levers, torches and wires count as well.
		for (class_2350 dir : class_2350.values()) {
			if (method_8320(pos.offset(dir)).method_27852(class_2246.field_10002)) {
				return true;
			}
		}
		return false;
	}

	public class_8109 method_48963() {
		return damageSources;
	}

	// One tick: time, each block entity's ticker, each entity's age and tick, removed entities dropped.
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tickWorld() {
		time++;
		for (class_2586 be : new ArrayList<>(blockEntities.values())) {
			class_2680 state = method_8320(be.method_11016());
			if (blockEntities.get(be.method_11016()) == be && state.method_26204() instanceof class_2343 provider) {
				class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
				if (ticker != null) {
					ticker.tick(this, be.method_11016(), state, be);
				}
			}
		}
		for (class_1297 e : new ArrayList<>(entities)) {
			if (!e.method_31481() && !(e instanceof class_1657)) {
				e.field_6012++;
				e.method_5773();
			}
		}
		entities.removeIf(e -> e.method_31481() && !(e instanceof class_1657));
	}
}
