/*
 * Configures a GravityMobPullerBlockEntity on the server world and lets Game ticks carry each
 * change to the client world. It then renders a Frame and checks what was recorded: each draw's
 * vertex count, shader colour and model-view scale, per-layer vertex totals, sounds and font text.
 * The puller tests rely on the fixed draw order built by expected(), on several frames of
 * smoothing after any camera move, and on each switch removing only its own draws. The last three
 * tests check the TNT, debris and weapon-sphere entity renderers.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_327;
import net.minecraft.class_3417;
import net.minecraft.class_811;
import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import milenor.entity.BlackHoleDebrisEntity;
import milenor.entity.EntityTntEntity;
import milenor.entity.GravityMobPullerBlockEntity;
import standin.Frame;
import standin.Game;

// The renderers as the game's frame runs them on the client world.
class RenderTest {
	private static final class_2338 POS = new class_2338(0, 64, 0);
	private Game game;
	private GravityMobPullerBlockEntity puller;

	@BeforeEach
	void start() {
		game = Game.start();
		game.movePlayers(3.5, 64.5, 0.5); // camera 3 blocks from the puller's centre
	}

	private void placePuller() {
		game.place(POS, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564());
		puller = (GravityMobPullerBlockEntity) game.world.method_8321(POS);
	}

	// Switched on on the server; the client copy gets the settings through the block entity update packet.
	private void activePuller() {
		// JUnit gives each test a new instance, so puller is null unless the test placed and
		// configured it first, in which case that configured puller is reused.
		if (puller == null) {
			placePuller();
		}
		puller.setActive(true);
		game.tick();
	}

	private Frame.Result frame() {
		// This renders the client world, never game.world, so only settings that have reached the
		// client are seen.
		return Frame.render(game.clientWorld, 0f);
	}

	// The camera distance is smoothed over frames (and kept across tests): frames until it settles where the camera is.
	private Frame.Result settled() {
		// The loop discards a fixed 80 frames and does not check that the distance has settled;
		// the 81st frame is returned.
		for (int i = 0; i < 80; i++) {
			frame();
		}
		return frame();
	}

	private static int[] vertexCounts(Frame.Result r) {
		return r.draws().stream().mapToInt(Frame.Draw::vertices).toArray();
	}

	// Expected draw list: main saturn ring passes, spikes, rings, shell, clones (ring?, sphere), babies (companion, sphere).
	private static int[] expected(int ring, int spikes, int lodRings, int clones, boolean cloneRings, int babies) {
		// Example: expected(50, 48000, 288, 5, true, 12) gives 50, 50, 48000, 288, 288, then five
		// pairs of 50, 96000, then 24 × 96000, for 39 entries in all. A zero count drops its
		// entries, so ring 0 removes both main ring passes.
		List<Integer> out = new ArrayList<>(List.of(ring, ring, spikes, lodRings, lodRings));
		out.removeIf(v -> v == 0);
		for (int i = 0; i < clones; i++) {
			if (cloneRings) {
				out.add(50);
			}
			out.add(96000);
		}
		for (int i = 0; i < babies * 2; i++) {
			out.add(96000);
		}
		return out.stream().mapToInt(Integer::intValue).toArray();
	}

	// Palette colour as a shader colour; spheres map each channel into floor..1.
	private static float[] tint(int index, float floor, float alpha) {
		int rgb = GravityMobPullerBlockEntity.COLOR_PALETTE[index];
		// This unpacks 0xRRGGBB into 0..1 channels. With floor 0.05, a channel c becomes c × 0.95
		// + 0.05, so 0 gives 0.05 and 1 stays 1.
		float[] c = new float[] {(rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, alpha};
		for (int i = 0; i < 3; i++) {
			c[i] = c[i] * (1 - floor) + floor;
		}
		return c;
	}

	private static float scale(Frame.Draw d) {
		return d.modelView().getScale(new Vector3f()).x;
	}

	private int boltSounds() {
		// Only sounds of that type at volume 0.45, placed at the client player's x and z, are
		// counted.
		return (int) game.clientWorld.sounds.stream().filter(s -> s.sound() == class_3417.field_19199 && s.volume() == 0.45f
				&& s.x() == game.clientPlayer.method_23317() && s.z() == game.clientPlayer.method_23321()).count();
	}

	// Ticks and draws a frame per tick; returns the "lines" vertices (electric arcs) drawn in all.
	private int arcVerticesOver(int ticks) {
		int lines = 0;
		for (int i = 0; i < ticks; i++) {
			game.tick();
			lines += frame().vertices("lines");
		}
		return lines;
	}

	@Test
	void activePullerDrawsEveryPartInTheChosenColoursAndScalesWithBoltSounds() {
		placePuller();
		// All settings are made before activePuller, which reuses this puller, so one tick carries
		// them all to the client together.
		puller.setMainSphereScalePercent(200);
		puller.setMainSaturnRingScalePercent(150);
		puller.setCloneSaturnRingScalePercent(50);
		puller.setCloneSphereScalePercent(150);
		puller.setBabySphereScalePercent(150);
		puller.setMainSphereColor(5);
		puller.setMainSaturnRingColor(8);
		puller.setCloneSphereColor(9);
		puller.setCloneSaturnRingColor(10);
		puller.setBabySphereColor(12);
		activePuller();
		int uploads = Frame.uploads();
		Frame.Result r = settled();
		// Uploads are counted before the 81 frames; an equal count afterwards means rendering
		// created no new buffers.
		assertEquals(uploads, Frame.uploads(), "every buffer was prewarmed by the first client tick");
		assertEquals(1, r.blockEntities());
		assertEquals(16, r.vertices("beacon_beam"));
		assertEquals(16, r.recorder().byLayer().get("beacon_beam_translucent:minecraft:textures/entity/beacon_beam.png"));
		// The ring counts of 288, 144 and 72 vertices at the near, mid and far levels are 12, 6
		// and 3 rings of 24 vertices each.
		assertArrayEquals(expected(50, 48000, 288, 5, true, 12), vertexCounts(r), "near level: half the spikes, 12 rings, all babies");
		List<Frame.Draw> d = r.draws();
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(tint(8, 0, 1), d.get(i).color(), 1e-5f, "main saturn ring");
			// Ring scale is the main sphere's 200 % (2.0) × the ring's 150 % (1.5) × a constant
			// factor.
			assertEquals(2.0f * 1.5f * 0.35114503f, scale(d.get(i)), 1e-4f);
		}
		assertArrayEquals(tint(5, 0.05f, 0.85f), d.get(2).color(), 1e-5f, "spikes");
		// At 100 % the spikes would scale to 0.95 × 3. The 200 % main sphere doubles that, and the
		// far level in a later test multiplies it by 0.92.
		assertEquals(0.95f * 1.5f * 2f * 2f, scale(d.get(2)), 1e-4f);
		// The camera is at x 3.5 and the block centre at x 0.5, so the centre sits 3 blocks along
		// negative x in view space.
		assertEquals(new Vector3f(-3, 0, 0), d.get(2).modelView().getTranslation(new Vector3f()), "centred on the block");
		// Draws 5 to 14 are five clones, each a ring at the odd index followed by its sphere. The
		// ring takes both the clone's 150 % and its own 50 %.
		for (int i = 5; i < 15; i += 2) {
			assertArrayEquals(tint(10, 0, 0.95f), d.get(i).color(), 1e-5f, "clone ring");
			assertEquals(0.72f * 1.5f * 0.5f, scale(d.get(i)), 1e-4f);
			assertArrayEquals(tint(9, 0.05f, 0.92f), d.get(i + 1).color(), 1e-5f, "clone");
			assertEquals(0.72f * 1.5f, scale(d.get(i + 1)), 1e-4f, "clone at 150 %");
		}
		// Draws 15 to 38 are 12 babies, with the companion at the odd index before each sphere.
		for (int i = 16; i < 39; i += 2) {
			assertArrayEquals(tint(12, 0.05f, 1), d.get(i).color(), 1e-5f, "baby");
			assertEquals(0.25f * 1.5f, scale(d.get(i)), 1e-4f, "baby at 150 %");
			assertEquals(0f, d.get(i - 1).color()[1], "companion: purple to black");
			assertEquals(0.0875f * 1.5f, scale(d.get(i - 1)), 1e-4f, "companion at 150 %");
		}

		assertTrue(arcVerticesOver(40) > 0, "arcs between babies");
		assertTrue(boltSounds() > 0, "bolt sound at the client player");
		puller.setBoltSoundEnabled(false);
		// Sounds are cleared so that the next count sees only sounds from the 40 ticks after bolt
		// sounds are turned off, while arcs are still drawn.
		game.clientWorld.sounds.clear();
		assertTrue(arcVerticesOver(40) > 0);
		assertEquals(0, boltSounds(), "bolt sounds off");
	}

	@Test
	void inactivePullerDrawsNothingAndEachSwitchRemovesItsDraws() {
		placePuller();
		game.tick();
		Frame.Result off = frame();
		// The renderer still visits the block entity but records nothing, not even a layer.
		assertEquals(1, off.blockEntities());
		assertTrue(off.draws().isEmpty() && off.recorder().total() == 0 && off.recorder().byLayer().isEmpty());
		puller.setActive(true);
		game.tick();
		// 39 draws is the full list from expected() with every part switched on.
		assertEquals(39, settled().draws().size());
		puller.setClonesEnabled(false);
		game.tick();
		assertArrayEquals(expected(50, 48000, 288, 0, true, 12), vertexCounts(frame()), "clones off");
		puller.setBabiesEnabled(false);
		game.tick();
		Frame.Result bare = frame();
		assertArrayEquals(expected(50, 48000, 288, 0, true, 0), vertexCounts(bare), "babies off");
		assertFalse(bare.recorder().byLayer().containsKey("lines"), "no arcs without babies");
		puller.setClonesEnabled(true);
		puller.setCloneSaturnRingsEnabled(false);
		puller.setMainSaturnRingsEnabled(false);
		game.tick();
		// Clones come back without their rings, and the main ring passes are gone.
		assertArrayEquals(expected(0, 48000, 288, 5, false, 0), vertexCounts(frame()), "both ring switches off");
		puller.setActive(false);
		game.tick();
		assertTrue(frame().draws().isEmpty());
	}

	@Test
	void farCameraSwitchesToCoarserLevelsAfterSmoothing() {
		activePuller();
		int[] near = vertexCounts(settled());
		assertEquals(48000, near[2]);
		game.movePlayers(40.5, 64.5, 0.5);
		// The first frame after the 40-block move still reflects the smoothed near distance, so
		// its spike count differs from the settled far one.
		int firstFar = frame().draws().get(2).vertices();
		Frame.Result far = settled();
		int[] farCounts = vertexCounts(far);
		assertNotEquals(farCounts[2], firstFar, "the smoothed distance needs several frames");
		assertArrayEquals(expected(50, farCounts[2], 72, 5, true, 6), farCounts, "every 8th ring, every other baby");
		assertEquals(0.95f * 0.92f * 3f, scale(far.draws().get(2)), 1e-4f, "far spikes a little smaller");
		game.movePlayers(11.5, 64.5, 0.5);
		int[] mid = vertexCounts(settled());
		assertTrue(farCounts[2] < mid[2] && mid[2] < 96000, farCounts[2] + " < " + mid[2]);
		assertArrayEquals(expected(50, mid[2], 144, 5, true, 12), mid, "every 4th ring");
		game.movePlayers(3.5, 64.5, 0.5);
		assertArrayEquals(near, vertexCounts(settled()), "back near");
	}

	@Test
	void sphereTintFollowsTheColourIndex() {
		activePuller();
		settled();
		// Each palette index is set on the server and ticked to the client before its frame. Draw
		// 0 is a main ring pass and draw 2 is the spikes.
		for (int i = 0; i < GravityMobPullerBlockEntity.COLOR_PALETTE.length; i++) {
			puller.setMainSphereColor(i);
			puller.setMainSaturnRingColor(i);
			game.tick();
			List<Frame.Draw> d = frame().draws();
			assertArrayEquals(tint(i, 0, 1), d.get(0).color(), 1e-5f, "ring " + i);
			assertArrayEquals(tint(i, 0.05f, 0.85f), d.get(2).color(), 1e-5f, "spikes " + i);
		}
	}

	@Test
	void entityTntDrawsItsFlashingBlockAndFuseLabel() {
		// The TNT is spawned straight into the server world; the renderer draws its client copy.
		EntityTntEntity tnt = new EntityTntEntity(game.world, 0.5, 70, 0.5, null);
		game.world.method_8649(tnt);
		class_327 text = game.client.field_1772;
		// Font output accumulates, so the count before the frame marks where this frame's labels
		// start.
		int labels = text.texts.size();
		Frame.Result r = frame();
		assertEquals(1, r.entities());
		// Light and pose are copied from the recorded draw, so only the block state and the flash
		// flag are compared.
		assertEquals(List.of(new Frame.BlockDraw(TheGravityMobPuller.ENTITY_TNT_BLOCK.method_9564(), true, r.blocks().get(0).light(),
				r.blocks().get(0).pose())), r.blocks());
		// 24 vertices come from six faces of four.
		assertEquals(24, r.vertices("block"));
		assertEquals(List.of("6.0"), text.texts.subList(labels, text.texts.size()));
		assertEquals(8191989, text.colors.get(labels), "more than 40 ticks left");
		assertTrue(new Matrix3f().scaling(0.03f, -0.03f, 0.03f).equals(new Matrix3f(text.poses.get(labels)), 1e-6f), "label faces the camera");
		// The loop polls the client copy, whose value is the one the renderer reads.
		EntityTntEntity copy = (EntityTntEntity) game.clientWorld.getEntities().stream().filter(e -> e instanceof EntityTntEntity).findFirst().orElseThrow();
		while (copy.method_6969() > 36) {
			game.tick();
		}
		r = frame();
		assertFalse(r.blocks().get(0).flash(), "flash flips every 5 fuse ticks");
		assertEquals("1.8", text.texts.get(text.texts.size() - 1));
		assertEquals(16773221, text.colors.get(text.colors.size() - 1), "40 ticks or fewer left");
	}

	@Test
	void debrisDrawsTheBlockItCarries() {
		BlackHoleDebrisEntity debris = new BlackHoleDebrisEntity(TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE, game.world);
		debris.setBlockState(class_2246.field_10566.method_9564());
		game.spawn(debris, 0.5, 70, 0.5);
		game.tick();
		Frame.Result r = frame();
		assertEquals(1, r.blocks().size());
		assertEquals(class_2246.field_10566.method_9564(), r.blocks().get(0).state());
		assertEquals(24, r.vertices("block"));
	}

	@Test
	void weaponSphereIsDrawnAsItsStack() {
		game.player.method_31548().method_5447(0, new class_1799(TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM, 1));
		game.useItem();
		game.tick();
		Frame.Result r = frame();
		assertEquals(1, r.items().size());
		assertEquals(TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM, r.items().get(0).stack().method_7909());
		assertEquals(class_811.field_4318, r.items().get(0).mode());
		// Four item vertices means the stack is drawn as a single quad.
		assertEquals(4, r.vertices("item"));
	}
}
