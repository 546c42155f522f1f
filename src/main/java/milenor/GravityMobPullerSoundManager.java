/*
 * Keeps at most one looping ambience sound per puller position on the client, keyed by block
 * position in static maps shared by every method here. handleStateSync records the ambient flag
 * and then starts or stops the sound; ensurePlaying starts one only when ambient is allowed, the
 * player is within range and no unfinished sound exists. clientTick and cleanupInvalidSounds prune
 * entries whose sound finished, whose puller went inactive or silent, whose player left range or
 * whose block was replaced. A sound ends by setting its own finished flag, which method_4793
 * reports.
 */
package milenor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import milenor.entity.GravityMobPullerBlockEntity;

@Environment(EnvType.CLIENT)
public class GravityMobPullerSoundManager {
	/**
	 * One entry per position; entries whose sound has finished stay until the next clientTick or
	 * cleanupInvalidSounds pass drops them.
	 */
	private static final Map<class_2338, GravityMobPullerAmbienceSound> ACTIVE_SOUNDS = new HashMap<>();
	/**
	 * Compared as a square, 28 * 28 = 784, so an offset of (20, 0, 20) gives 800 and counts as out
	 * of range.
	 */
	private static final double MAX_SOUND_DISTANCE = 28.0;
	/**
	 * A position with no entry counts as enabled in both flag maps.
	 */
	private static final Map<class_2338, Boolean> AMBIENT_ENABLED = new HashMap<>();
	private static final Map<class_2338, Boolean> BOLT_SOUND_ENABLED = new HashMap<>();

	public static void ensurePlaying(class_2338 pos) {
		class_310 client = class_310.method_1551();
		if (client == null || client.method_1483() == null) {
			return;
		}
		if (!isAmbientEnabled(pos)) {
			return;
		}
		if (!isPlayerNear(client, pos)) {
			return;
		}

		GravityMobPullerAmbienceSound existing = ACTIVE_SOUNDS.get(pos);
		// An unfinished sound already covers this position, so a repeated call does not stack a
		// second loop.
		if (existing != null && !existing.method_4793()) {
			return;
		}

		GravityMobPullerAmbienceSound sound = new GravityMobPullerAmbienceSound(pos);
		ACTIVE_SOUNDS.put(pos, sound);
		client.method_1483().method_4873(sound);
	}

	public static void stop(class_2338 pos) {
		// Removing before marking done means neither tick loop sees this sound again.
		GravityMobPullerAmbienceSound existing = ACTIVE_SOUNDS.remove(pos);
		if (existing != null) {
			existing.markDone();
		}
	}

	public static void clientTick(class_310 client) {
		if (client == null || client.field_1687 == null) {
			// The map is cleared without marking sounds done; each sound ends itself when its own
			// tick finds no world.
			ACTIVE_SOUNDS.clear();
			return;
		}

		Iterator<Map.Entry<class_2338, GravityMobPullerAmbienceSound>> iterator = ACTIVE_SOUNDS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<class_2338, GravityMobPullerAmbienceSound> entry = iterator.next();
			class_2338 pos = entry.getKey();
			GravityMobPullerAmbienceSound sound = entry.getValue();
			if (sound.method_4793()) {
				iterator.remove();
				continue;
			}
			class_2586 be = client.field_1687.method_8321(pos);
			// A missing block entity, another type, an inactive puller or ambient switched off all
			// end the sound.
			if (!(be instanceof GravityMobPullerBlockEntity puller) || !puller.isActive() || !puller.isAmbientEnabled()) {
				sound.markDone();
				iterator.remove();
				continue;
			}
			// Leaving range ends the sound; it only restarts when ensurePlaying runs again.
			if (!isPlayerNear(client, pos)) {
				sound.markDone();
				iterator.remove();
			}
		}
	}

	private static boolean isPlayerNear(class_310 client, class_2338 pos) {
		if (client.field_1724 == null) {
			return false;
		}
		return client.field_1724.method_19538().method_1025(class_243.method_24953(pos)) <= MAX_SOUND_DISTANCE * MAX_SOUND_DISTANCE;
	}

	public static void handleStateSync(class_2338 pos, boolean active, boolean ambientEnabled) {
		// The flag is stored before anything else so later ensurePlaying calls for this position
		// honour it.
		AMBIENT_ENABLED.put(pos, ambientEnabled);
		if (!ambientEnabled) {
			stop(pos);
			return;
		}
		if (active) {
			ensurePlaying(pos);
		} else {
			stop(pos);
		}
	}

	public static void setBoltSoundEnabled(class_2338 pos, boolean enabled) {
		BOLT_SOUND_ENABLED.put(pos, enabled);
	}

	public static boolean isBoltSoundEnabled(class_2338 pos) {
		return BOLT_SOUND_ENABLED.getOrDefault(pos, true);
	}

	private static boolean isAmbientEnabled(class_2338 pos) {
		return AMBIENT_ENABLED.getOrDefault(pos, true);
	}

	public static void cleanupInvalidSounds(class_1937 world) {
		if (world == null) {
			return;
		}

		Iterator<Map.Entry<class_2338, GravityMobPullerAmbienceSound>> iterator = ACTIVE_SOUNDS.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<class_2338, GravityMobPullerAmbienceSound> entry = iterator.next();
			class_2338 pos = entry.getKey();
			GravityMobPullerAmbienceSound sound = entry.getValue();

			if (sound.method_4793()) {
				iterator.remove();
				continue;
			}

			// When the block is gone, both flags are forgotten too, so a puller placed later at
			// this position starts with the defaults.
			if (!world.method_8320(pos).method_27852(TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK)) {
				sound.markDone();
				iterator.remove();
				AMBIENT_ENABLED.remove(pos);
				BOLT_SOUND_ENABLED.remove(pos);
			}
		}
	}

	@Environment(EnvType.CLIENT)
	private static final class GravityMobPullerAmbienceSound extends class_1101 {
		private final class_2338 pos;
		private boolean finished = false;

		private GravityMobPullerAmbienceSound(class_2338 pos) {
			super(TheGravityMobPuller.GRAVITY_AMBIENCE_SOUND, class_3419.field_15245, class_5819.method_43047());
			this.pos = pos;
			this.field_5446 = true;
			this.field_5451 = 0;
			this.field_5442 = 0.75f;
			this.field_5441 = 1.0f;
			updatePosition();
		}

		@Override
		public void method_16896() {
			if (class_310.method_1551().field_1687 == null) {
				this.finished = true;
				return;
			}
			updatePosition();
		}

		private void updatePosition() {
			// Centres the sound in the block: x 10 becomes 10.5.
			this.field_5439 = pos.method_10263() + 0.5;
			this.field_5450 = pos.method_10264() + 0.5;
			this.field_5449 = pos.method_10260() + 0.5;
		}

		@Override
		public boolean method_4793() {
			return this.finished;
		}

		private void markDone() {
			this.finished = true;
		}
	}
}
