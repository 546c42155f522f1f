/*
 * Places a GravityMobPullerBlockEntity in a fresh Game before each test and drives it with server
 * ticks. While active, it moves mobs within 24 blocks toward its centre and wears down close ones
 * by 0.6 once per 20-tick interval. Every 20 ticks it merges nearby dropped items into its
 * storage. Its saved tag restores its settings and slots, giving defaults for missing keys and
 * bringing out-of-range values back into range.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1262;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import milenor.entity.GravityMobPullerBlockEntity;
import standin.Game;

// The puller's gravity field, loot collection and saved data, ticked by the server world.
class PullerTest {
	private static final class_2338 POS = new class_2338(0, 64, 0);
	private Game game;
	private GravityMobPullerBlockEntity puller;

	@BeforeEach
	void placePuller() {
		game = Game.start();
		game.place(POS, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564());
		// The entity is read back from the world after placement, so the test uses the instance
		// that the world ticks.
		puller = (GravityMobPullerBlockEntity) game.world.method_8321(POS);
	}

	private class_1642 zombie(double x) {
		// Every mob sits on the row y 64, z 0.5 through the block centre, so x alone sets its
		// distance; method_5875(true) is applied here as it is to the items in the loot test.
		class_1642 zombie = game.spawn(class_1299.ZOMBIE.create(game.world), x, 64, 0.5);
		zombie.method_5875(true);
		return zombie;
	}

	@Test
	void activePullerPullsMobsInRangeAndWearsDownCloseOnes() {
		// These mobs are 20, 26 and 2 blocks from the centre: inside the 24-block range, outside
		// it, and close.
		class_1642 far = zombie(20.5);
		class_1642 outside = zombie(26.5);
		class_1642 close = zombie(2.5);
		game.tick(5);
		assertEquals(20.5, far.method_23317(), 1.0E-9, "nothing happens while inactive");
		puller.setActive(true);
		game.tick(20);
		assertTrue(far.method_23317() < 19, "pulled toward the centre: " + far.method_23317());
		assertEquals(26.5, outside.method_23317(), 1.0E-9, "beyond 24 blocks");
		// 20 - 0.6 = 19.4 after 20 active ticks; 15 more ticks change nothing and one further tick
		// takes the second 0.6, so the hit falls on a single tick of the interval.
		assertEquals(19.4f, close.method_6032(), 1.0E-4, "0.6 once at age 20");
		game.tick(15);
		assertEquals(19.4f, close.method_6032(), 1.0E-4, "nothing between the intervals");
		game.tick(1);
		assertEquals(18.8f, close.method_6032(), 1.0E-4, "again at age 40");
	}

	@Test
	void collectsDroppedItemsEveryTwentyTicksIntoItsSlots() {
		// Slot 0 is 4 short of 64 and slots 1 to STORAGE_SIZE - 2 are full, so the last slot, 9,
		// is the only empty one.
		puller.method_5447(0, new class_1799(class_1802.field_8814, 60));
		for (int i = 1; i < GravityMobPullerBlockEntity.STORAGE_SIZE - 1; i++) {
			puller.method_5447(i, new class_1799(class_1802.field_8477, 64));
		}
		class_1542 charges = game.spawn(new class_1542(game.world, 1.5, 64, 0.5, new class_1799(class_1802.field_8814, 10)), 1.5, 64, 0.5);
		class_1542 stone = game.spawn(new class_1542(game.world, 0.5, 65, 1.5, new class_1799(class_2246.field_10340, 3)), 0.5, 65, 1.5);
		class_1542 flint = game.spawn(new class_1542(game.world, -0.5, 64, 0.5, new class_1799(class_1802.field_8884, 1)), -0.5, 64, 0.5);
		class_1542 distant = game.spawn(new class_1542(game.world, 5.5, 64, 0.5, new class_1799(class_1802.field_8814, 1)), 5.5, 64, 0.5);
		charges.method_5875(true);
		stone.method_5875(true);
		flint.method_5875(true);
		distant.method_5875(true);
		game.tick(19);
		assertEquals(60, puller.method_5438(0).method_7947(), "only every 20 ticks");
		game.tick(1);
		// The 10 items one block away split 4 into slot 0 and 6 into slot 9. Storage is then full,
		// so the 3 stone stay on the ground, and the stack 5 blocks away is out of reach.
		assertEquals(64, puller.method_5438(0).method_7947(), "merged up to the max count");
		assertEquals(6, puller.method_5438(9).method_7947(), "the rest goes to the first empty slot");
		assertTrue(charges.method_31481());
		assertFalse(stone.method_31481(), "a full storage leaves the rest on the ground");
		assertEquals(3, stone.method_6983().method_7947());
		assertFalse(distant.method_31481());
		assertEquals(10, puller.method_5494(class_2350.field_11033).length);
		assertEquals(10, puller.method_5494(class_2350.field_11036).length);
	}

	@Test
	void savedSettingsAndStorageComeBackWithDefaultsAndClamping() {
		puller.setActive(true);
		puller.setClonesEnabled(false);
		puller.setBabySphereScalePercent(230);
		puller.setCloneSaturnRingColor(-1);
		puller.method_5447(3, new class_1799(class_1802.field_8814, 7));
		class_2487 nbt = puller.method_38244();
		GravityMobPullerBlockEntity copy = new GravityMobPullerBlockEntity(POS, puller.method_11010());
		copy.method_11014(nbt);
		assertTrue(copy.isActive());
		assertFalse(copy.isClonesEnabled());
		assertEquals(230, copy.getBabySphereScalePercent());
		assertEquals(31, copy.getCloneSaturnRingColor());
		assertEquals(7, copy.method_5438(3).method_7947());

		class_2487 odd = new class_2487();
		// 20000 clamps to 10000 and 10 to 50; colours 33 and -33 give 1 and 31, as -1 gave 31
		// above, which matches wrapping by 32 rather than clamping.
		odd.method_10569("MainSphereScalePercent", 20000);
		odd.method_10569("CloneSphereScalePercent", 10);
		odd.method_10569("MainSphereColor", 33);
		odd.method_10569("BabySphereColor", -33);
		// A one-slot list of empty stacks in the tag makes the load replace the storage, so slot
		// 3's 7 items are gone.
		class_1262.method_5426(odd, class_2371.method_10213(1, class_1799.field_8037));
		copy.method_11014(odd);
		assertFalse(copy.isActive());
		assertTrue(copy.isAmbientEnabled() && copy.isClonesEnabled() && copy.isBoltSoundEnabled(), "missing keys give defaults");
		assertEquals(10000, copy.getMainSphereScalePercent());
		assertEquals(50, copy.getCloneSphereScalePercent());
		assertEquals(100, copy.getBabySphereScalePercent());
		assertEquals(1, copy.getMainSphereColor());
		assertEquals(31, copy.getBabySphereColor());
		assertEquals(1, copy.getMainSaturnRingColor(), "ring colour defaults to its sphere's");
		assertTrue(copy.method_5438(3).method_7960(), "storage is replaced");
	}
}
