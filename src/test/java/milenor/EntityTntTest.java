/*
 * Runs the entity TNT block and its entities in a fresh Game per test. It covers each way the
 * block is primed, how a primed entity hovers, the 120-tick blast with its shared budgets, and the
 * debris the blast throws. placeTnt builds a fixed three-column ground so that priming always
 * yields the ten positions in GRID, and assertPrimed compares against them in spawn order. Because
 * shift is static and only grows, blastAt and the two-blast test tick a count no earlier blast
 * used.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import milenor.entity.BlackHoleDebrisEntity;
import milenor.entity.EntityTntEntity;
import standin.Game;

// The entity TNT block's triggers and the entity TNT's hover and blast, run by the server world.
class EntityTntTest {
	static final class_2338 POS = new class_2338(0, 64, 0);
	// Grid x -0.74..1.74 falls in columns -1, 0, 1, whose ground is at y 63, 60 and 61.
	static final List<String> GRID = List.of("-0.74 64.20 0.19", "-0.12 64.20 0.19", "0.50 61.20 0.19", "1.12 62.20 0.19",
			"1.74 62.20 0.19", "-0.74 64.20 0.81", "-0.12 64.20 0.81", "0.50 61.20 0.81", "1.12 62.20 0.81", "1.74 62.20 0.81");
	// The blasts share static budgets refilled when the world time changes: each blast test explodes at its own time.
	private static int shift;
	private Game game;

	@BeforeEach
	void fresh() {
		// Tests call this again mid-test to drop the previous world, and it starts the players far
		// from POS at 20.5, 20.5.
		game = Game.start();
		game.movePlayers(20.5, 64, 20.5);
	}

	static <T> List<T> all(class_1937 world, Class<T> type) {
		// Entities for which method_31481 is true are left out, so an exploded TNT no longer
		// counts.
		return world.getEntities().stream().filter(e -> type.isInstance(e) && !e.method_31481()).map(type::cast).toList();
	}

	void fill(int x0, int x1, int y0, int y1, int z0, int z1, class_2248 block) {
		for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) game.place(new class_2338(x, y, z), block.method_9564());
	}

	int count(int x0, int x1, int y0, int y1, int z0, int z1, class_2248 block) {
		int n = 0;
		// The bounds are inclusive on all three axes.
		for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) n += game.world.method_8320(new class_2338(x, y, z)).method_27852(block) ? 1 : 0;
		return n;
	}

	void placeTnt() {
		// Puts one stone under each of columns -1, 0 and 1 at the heights GRID expects; the TNT
		// block then sits in column 0 at y 64.
		fill(-1, -1, 63, 63, 0, 0, class_2246.field_10340);
		fill(0, 0, 60, 60, 0, 0, class_2246.field_10340);
		fill(1, 1, 61, 61, 0, 0, class_2246.field_10340);
		game.place(POS, TheGravityMobPuller.ENTITY_TNT_BLOCK.method_9564());
	}

	void assertPrimed(String how) {
		// Priming must remove the block, produce exactly GRID in order and play the fuse sound
		// once. The positions are formatted with Locale.ROOT so the decimal separator is always a
		// dot.
		assertTrue(game.world.method_8320(POS).method_26215(), how + ": block gone");
		assertEquals(GRID, all(game.world, EntityTntEntity.class).stream().map(t -> String.format(Locale.ROOT, "%.2f %.2f %.2f",
				t.method_23317(), t.method_23318(), t.method_23321())).toList(), how);
		assertEquals(1, game.world.sounds.stream().filter(s -> s.sound() == class_3417.field_15079).count(), how + ": fuse sound");
	}

	void assertNotPrimed(String how) {
		assertEquals(List.of(), all(game.world, EntityTntEntity.class), how);
		// No sound at all is allowed here, not only no fuse sound.
		assertEquals(List.of(), game.world.sounds, how);
	}

	EntityTntEntity blastAt(double x) {
		// Ticks a fresh count before spawning, so the 120-tick fuse starts after the time change.
		game.tick(++shift);
		EntityTntEntity tnt = new EntityTntEntity(game.world, x, 64, 0.5, null);
		game.world.method_8649(tnt);
		return tnt;
	}

	@Test
	void flintAndSteelPrimesTenEntityTntsOntoTheGroundBelowTheirColumns() {
		placeTnt();
		game.player.method_31548().method_5447(0, new class_1799(class_1802.field_8884));
		game.useBlock(POS);
		assertPrimed("flint and steel");
		// An entity primed from the block starts with a 120-tick fuse.
		assertEquals(120, all(game.world, EntityTntEntity.class).get(0).method_6969());
		assertEquals(1, game.player.method_31548().method_5438(0).method_7919(), "one durability used");
		assertEquals(10, all(game.clientWorld, EntityTntEntity.class).size(), "client copies");
	}

	@Test
	void redstonePowerAndExplosionsPrime() {
		// The field_10002 block above POS is what the test calls power, and placing the TNT next
		// to it primes at once.
		game.place(POS.method_10084(), class_2246.field_10002.method_9564());
		placeTnt();
		assertPrimed("placed next to power");

		fresh();
		placeTnt();
		assertNotPrimed("placed without power");
		game.place(POS.method_10084(), class_2246.field_10002.method_9564());
		// Adding the powered neighbour after placement primes through the neighbour update.
		assertPrimed("neighbour change while powered");

		fresh();
		placeTnt();
		// The block is removed first and then told about the explosion, so priming from an
		// explosion is checked on an already empty position.
		game.world.method_8650(POS, false);
		TheGravityMobPuller.ENTITY_TNT_BLOCK.method_9586(game.world, POS, new class_1927());
		assertPrimed("explosion");
	}

	@Test
	void breakingPrimesOnlyForSurvivalPlayers() {
		placeTnt();
		game.breakBlock(POS);
		assertPrimed("survival break");

		fresh();
		// A creative player's break removes the block but spawns nothing.
		game.player.setCreative(true);
		placeTnt();
		game.breakBlock(POS);
		assertTrue(game.world.method_8320(POS).method_26215());
		assertNotPrimed("creative break");
	}

	@Test
	void fireChargeIsUsedUpCreativeUsesNothingOtherItemsPass() {
		class_1799 charges = new class_1799(class_1802.field_8814, 3);
		game.player.method_31548().method_5447(0, charges);
		placeTnt();
		game.useBlock(POS);
		assertPrimed("fire charge");
		// One of the three fire charges is used.
		assertEquals(2, charges.method_7947());

		fresh();
		game.player.setCreative(true);
		class_1799 flint = new class_1799(class_1802.field_8884);
		game.player.method_31548().method_5447(0, flint);
		placeTnt();
		game.useBlock(POS);
		assertPrimed("creative flint and steel");
		// In creative the flint and steel takes no damage.
		assertEquals(0, flint.method_7919());

		fresh();
		game.player.method_31548().method_5447(0, new class_1799(class_2246.field_10340, 5));
		placeTnt();
		// There is one use result per side, both field_5811, and the block and the five stone are
		// left as they were.
		assertEquals(List.of(class_1269.field_5811, class_1269.field_5811), game.useBlock(POS));
		assertTrue(game.world.method_8320(POS).method_27852(TheGravityMobPuller.ENTITY_TNT_BLOCK));
		assertEquals(5, game.player.method_31548().method_5438(0).method_7947());
		assertNotPrimed("stone in hand");
	}

	@Test
	void onlyABurningArrowFromAPlayerWithBuildRightsPrimes() {
		// c 0 shoots a cold arrow, c 1 a burning one, and c 2 a burning one into spawn protection;
		// only c 1 primes.
		for (int c = 0; c < 3; c++) {
			boolean burning = c > 0;
			fresh();
			placeTnt();
			// The third arrow is shot into spawn protection.
			game.server.spawnProtection = c == 2 ? 16 : 0;
			class_1667 arrow = class_1299.ARROW.create(game.world);
			arrow.method_7432(game.player);
			// The arrow is owned by the player and moves straight down from 1.5 blocks above the
			// block's top.
			arrow.method_18800(0, -1, 0);
			if (burning) {
				arrow.method_5639(5);
			}
			game.spawn(arrow, 0.5, 66.5, 0.5);
			game.tick(3);
			assertTrue(arrow.method_23318() < 65.5, "the arrow reached the block");
			if (c == 1) {
				assertPrimed("burning arrow");
			} else {
				assertTrue(game.world.method_8320(POS).method_27852(TheGravityMobPuller.ENTITY_TNT_BLOCK));
				assertNotPrimed(burning ? "burning arrow in spawn protection" : "cold arrow");
			}
		}
	}

	@Test
	void hoversOverGroundSinksOverAirAndClimbsOutOfBlocks() {
		game.place(new class_2338(5, 63, 0), class_2246.field_10340.method_9564());
		EntityTntEntity grounded = new EntityTntEntity(game.world, 5.5, 64, 0.5, null);
		EntityTntEntity floating = new EntityTntEntity(game.world, 10.5, 70, 0.5, null);
		game.world.method_8649(grounded);
		game.world.method_8649(floating);
		game.tick(4);
		// The stone at y 63 tops out at 64, so the grounded entity hovers at 64.2.
		assertEquals(64.2, grounded.method_23318(), 1e-9);
		assertEquals(69.2, floating.method_23318(), 1e-9, "0.25 a tick over air");
		// Four ticks of spin leave yaw at 24 and pitch at 10.
		assertEquals(24f, grounded.method_36454(), 1e-4);
		assertEquals(10f, grounded.method_36455(), 1e-4);
		game.place(new class_2338(5, 64, 0), class_2246.field_10340.method_9564());
		game.place(new class_2338(5, 65, 0), class_2246.field_10340.method_9564());
		game.tick();
		// Stone at y 64 and 65 moves the ground top to 66, and one tick lifts the entity to 66.2.
		// Five ticks after spawn the fuse reads 120 - 5 = 115.
		assertEquals(66.2, grounded.method_23318(), 1e-9, "climbed out of the stone");
		assertEquals(115, grounded.method_6969());
	}

	@Test
	void blastAfter120TicksKillsMobsClearsTheSphereThrowsDebrisAndLightsFires() {
		// The player stands inside the blast and is expected to survive it.
		game.movePlayers(2.5, 64, 0.5);
		// Builds an upper floor of 5 by 5 at y 63 with dirt at its centre, and a lower floor of 5
		// by 5 at y 54.
		fill(-2, 2, 63, 63, -2, 2, class_2246.field_10340);
		game.place(POS.method_10074(), class_2246.field_10566.method_9564());
		fill(-2, 2, 54, 54, -2, 2, class_2246.field_10340);
		class_1642 inside = game.spawn(class_1299.ZOMBIE.create(game.world), 9.5, 64, 0.5);
		class_1642 outside = game.spawn(class_1299.ZOMBIE.create(game.world), 12.5, 64, 0.5);
		inside.method_5875(true);
		outside.method_5875(true);
		EntityTntEntity tnt = blastAt(0.5);
		// After 119 ticks the mob is alive and the TNT present; the 120th tick explodes.
		game.tick(119);
		assertTrue(inside.method_5805() && !tnt.method_31481());
		game.tick();
		assertTrue(tnt.method_31481());
		assertFalse(inside.method_5805());
		assertTrue(outside.method_5805() && game.player.method_5805(), "beyond the box, and the player");
		// Counts both floors: all 25 upper blocks and the lower centre are gone, leaving 24.
		assertEquals(24, count(-2, 2, 54, 63, -2, 2, class_2246.field_10340), "only the lower floor's rim is left");
		assertTrue(game.world.method_8320(new class_2338(0, 54, 0)).method_26215());
		// There is one fire on each of the 24 surviving lower columns, at y 55.
		assertEquals(24, count(-2, 2, 55, 55, -2, 2, class_2246.field_10036), "fire on each column's top");
		List<BlackHoleDebrisEntity> debris = all(game.world, BlackHoleDebrisEntity.class);
		// The 26 debris are the 24 stone and 1 dirt of the upper floor plus the lower centre.
		assertEquals(26, debris.size());
		assertEquals(1, debris.stream().filter(d -> d.getBlockState().method_27852(class_2246.field_10566)).count());
		assertEquals(List.of(new class_1937.Sound(class_3417.field_15152, 0.5, 64.5, 0.5, 4.5f, 0.85f)),
				game.world.sounds.stream().filter(s -> s.sound() == class_3417.field_15152).toList());
	}

	@Test
	void blastChainPrimesExplosiveBlocksInsteadOfThrowingThem() {
		// The floor is 7 by 10 = 70 stone, which matches the debris count, and the two explosive
		// blocks stand on it.
		fill(-1, 5, 63, 63, -1, 8, class_2246.field_10340);
		game.place(new class_2338(4, 64, 0), class_2246.field_10375.method_9564());
		game.place(new class_2338(0, 64, 7), TheGravityMobPuller.ENTITY_TNT_BLOCK.method_9564());
		EntityTntEntity tnt = blastAt(0.5);
		game.tick(120);
		assertEquals(0, count(-1, 5, 63, 64, -1, 8, class_2246.field_10340) + count(4, 4, 64, 64, 0, 0, class_2246.field_10375)
				+ count(0, 0, 64, 64, 7, 7, TheGravityMobPuller.ENTITY_TNT_BLOCK), "floor and both blocks gone");
		List<BlackHoleDebrisEntity> debris = all(game.world, BlackHoleDebrisEntity.class);
		assertEquals(70, debris.size(), "the floor alone");
		assertTrue(debris.stream().allMatch(d -> d.getBlockState().method_27852(class_2246.field_10340)));
		List<EntityTntEntity> chained = all(game.world, EntityTntEntity.class);
		assertFalse(chained.contains(tnt));
		assertEquals(11, chained.size(), "one for the TNT, ten from the entity TNT block");
		// The TNT block becomes an entity with fuse 80 at its block's centre, 0.2 above y 64.
		EntityTntEntity fromTnt = chained.stream().filter(t -> t.method_6969() == 80).findFirst().orElseThrow();
		assertEquals("4.5 64.2 0.5", fromTnt.method_23317() + " " + fromTnt.method_23318() + " " + fromTnt.method_23321());
		assertEquals(10, chained.stream().filter(t -> t.method_6969() == 120).count());
	}

	@Test
	void twoBlastsInOneTickShareTheBudgets() {
		for (int x : new int[] {0, 40}) {
			// Each box is 10 by 21 by 21 = 4410 stone west of its TNT, with one stone under each
			// TNT.
			fill(x - 10, x - 1, 54, 74, -10, 10, class_2246.field_10340);
			game.place(new class_2338(x, 63, 0), class_2246.field_10340.method_9564());
		}
		game.tick(++shift);
		for (int x : new int[] {0, 40}) {
			game.world.method_8649(new EntityTntEntity(game.world, x + 0.5, 64, 0.5, null));
		}
		game.tick(120);
		// The first blast removes 1200 of the shared 2000 and the second the remaining 800. Debris
		// and fire are both capped at 120 across the two blasts.
		assertEquals(4410 - 1200, count(-10, -1, 54, 74, -10, 10, class_2246.field_10340));
		assertEquals(4410 - 800, count(30, 39, 54, 74, -10, 10, class_2246.field_10340), "what the first left of 2000");
		assertEquals(120, all(game.world, BlackHoleDebrisEntity.class).size());
		assertEquals(120, count(-10, 50, 54, 75, -10, 10, class_2246.field_10036), "no fire past the spent budget");
	}

	// The debris's fall, shockwave and saved state.
	BlackHoleDebrisEntity debris(double x, double y) {
		return game.spawn(TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE.create(game.world), x, y, 0.5);
	}

	@Test
	void landedDebrisShockwaveClearsRingsPushesEntitiesAndEnds() {
		// Lays two stone layers at y 62 and 63 over x and z from -9 to 9, with a stone wall on
		// each side of the debris at y 64.
		fill(-9, 9, 62, 63, -9, 9, class_2246.field_10340);
		for (class_2338 wall : List.of(new class_2338(1, 64, 0), new class_2338(-1, 64, 0), new class_2338(0, 64, 1), new class_2338(0, 64, -1))) {
			game.place(wall, class_2246.field_10340.method_9564());
		}
		BlackHoleDebrisEntity debris = debris(0.5, 64);
		class_1642 near = game.spawn(class_1299.ZOMBIE.create(game.world), 3.5, 64, 0.5);
		class_1642 far = game.spawn(class_1299.ZOMBIE.create(game.world), 10.5, 64, 0.5);
		near.method_5875(true);
		far.method_5875(true);
		game.tick();
		assertTrue(debris.method_36454() >= 10 && debris.method_36454() < 35 && debris.method_36455() >= 8, "tumbles");
		assertTrue(game.world.method_8320(new class_2338(1, 64, 0)).method_27852(class_2246.field_10340), "armed only after 8 ticks");
		// Forty ticks in all end the debris.
		game.tick(39);
		assertTrue(debris.method_31481());
		List<class_1937.Particle> dust = game.world.particles.stream().filter(p -> p.count() == 90).toList();
		assertEquals(15, dust.size(), "radius 0 to 7");
		assertEquals(64.2, dust.get(0).y(), 1e-9);
		for (int x = -9; x <= 9; x++) {
			for (int z = -9; z <= 9; z++) {
				// Only top-layer blocks within radius 7 of the centre column are cleared, by
				// hypot(x, z) <= 7. For example (7, 0) is cleared, while (5, 5), at about 7.07, is
				// not.
				assertEquals(Math.hypot(x, z) <= 7, game.world.method_8320(new class_2338(x, 63, z)).method_26215(), x + " " + z);
			}
		}
		assertTrue(game.world.method_8320(new class_2338(1, 64, 0)).method_26215(), "impact layer");
		// All 19 * 19 = 361 blocks of the lower layer remain.
		assertEquals(19 * 19, count(-9, 9, 62, 62, -9, 9, class_2246.field_10340), "two layers only");
		assertTrue(near.method_23317() > 3.8 && near.method_18798().field_1352 > 0, "pushed outward");
		// The zombie at 10.5 lies outside the shockwave's reach and is not moved.
		assertEquals(10.5, far.method_23317(), 1e-9);
	}

	@Test
	void airborneDebrisFallsFasterWithoutShockwave() {
		BlackHoleDebrisEntity debris = debris(0.5, 80);
		game.tick(10);
		// From y 80, ten ticks end below 76 and falling faster than 0.25 a tick. No dust appears
		// because the debris never lands.
		assertTrue(debris.method_23318() < 76 && debris.method_18798().field_1351 < -0.25, "y " + debris.method_23318());
		assertFalse(debris.method_31481());
		assertEquals(List.of(), game.world.particles);
	}

	@Test
	void debrisBlockStateSurvivesSaveAndLoad() {
		BlackHoleDebrisEntity saved = TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE.create(game.world);
		saved.setBlockState(class_2246.field_10375.method_9564());
		BlackHoleDebrisEntity loaded = TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE.create(game.world);
		loaded.loadNbt(new net.minecraft.class_2487());
		// An empty compound falls back to stone.
		assertTrue(loaded.getBlockState().method_27852(class_2246.field_10340), "stone without the key");
		loaded.loadNbt(saved.saveNbt());
		assertTrue(loaded.getBlockState().method_27852(class_2246.field_10375));
	}
}
