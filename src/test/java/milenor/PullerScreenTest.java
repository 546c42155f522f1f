/*
 * Drives the puller's screen from a right-click. The server and client handlers pair up, and the
 * four tab buttons switch pages. The buttons on each page change only the client handler until
 * Save, a tab change or closing sends the settings. Each test gets a fresh Game with the puller at
 * POS, and the helpers find buttons by label, click their centres and render frames whose recorded
 * texts, fills and items are checked. Sends and the weapons button need the player within eight
 * blocks of the puller's centre.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import milenor.entity.GravityMobPullerBlockEntity;
import milenor.screen.GravityMobPullerScreen;
import milenor.screen.GravityMobPullerScreenHandler;
import standin.Game;

// The puller's screen, opened by a right-click and driven by mouse clicks on its buttons.
class PullerScreenTest {
	/**
	 * Two blocks east of the player's start, well inside the eight-block limit.
	 */
	private static final class_2338 POS = new class_2338(2, 64, 0);
	private Game game;
	private GravityMobPullerBlockEntity puller;

	@BeforeEach
	void placePuller() {
		game = Game.start();
		game.place(POS, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564());
		puller = (GravityMobPullerBlockEntity) game.world.method_8321(POS);
	}

	// A right-click, then a tick: the labels made before the properties arrived are refreshed by the screen's tick.
	private void open() {
		game.useBlock(POS);
		game.tick();
	}

	private GravityMobPullerScreen screen() {
		return (GravityMobPullerScreen) game.client.field_1755;
	}

	private GravityMobPullerScreenHandler handler() {
		return screen().method_17577();
	}

	private List<String> labels() {
		// Every child is cast to class_4185, so the screen is expected to hold only buttons.
		return screen().getChildren().stream().map(c -> ((class_4185) c).method_25369().getString()).toList();
	}

	// Clicks the centre of the n-th button (in row order) labelled so.
	private void click(String label, int n) {
		class_4185 b = screen().getChildren().stream().map(c -> (class_4185) c)
				.filter(c -> c.method_25369().getString().equals(label)).toList().get(n);
		// The centre is x + width / 2 and y + height / 2, and the assertion fails if the screen
		// does not handle the click.
		assertTrue(screen().method_25402(b.method_46426() + b.method_25368() / 2.0, b.method_46427() + b.method_25364() / 2.0, 0), label);
	}

	private void click(String label) {
		click(label, 0);
	}

	private class_332 render() {
		// Renders one frame with the mouse at 0, 0 and returns the context that recorded the
		// texts, fills and items drawn.
		class_332 context = new class_332();
		screen().method_25394(context, 0, 0, 0f);
		return context;
	}

	private static int count(class_1657 player, Object item) {
		class_1661 inv = player.method_31548();
		int n = 0;
		for (int i = 0; i < inv.method_5439(); i++) {
			// Sums counts over every slot holding the item, so split stacks add up.
			n += inv.method_5438(i).method_7909() == item ? inv.method_5438(i).method_7947() : 0;
		}
		return n;
	}

	@Test
	void rightClickOpensTheMainPageWithPairedHandlersWhileThePullerTicks() {
		// Drops three field_8814 at the puller's centre for the ticking puller to pick up.
		class_1542 drop = game.spawn(new class_1542(game.world, 2.5, 64, 0.5, new class_1799(class_1802.field_8814, 3)), 2.5, 64, 0.5);
		drop.method_5875(true);
		assertEquals(List.of(class_1269.field_5812, class_1269.field_21466), game.useBlock(POS));
		GravityMobPullerScreenHandler server = (GravityMobPullerScreenHandler) game.player.field_7512;
		// Each side has its own handler object, and the two share one sync id, field_7763.
		assertNotSame(server, handler());
		assertEquals(server.field_7763, handler().field_7763);
		assertEquals(handler(), game.clientPlayer.field_7512);
		assertEquals(POS, handler().getBlockPos(), "properties sent on opening");
		game.tick();
		// The first four labels are the tabs, and the rest are the Main page's buttons, with the
		// toggles coloured by § codes.
		assertEquals(List.of("Main", "Controls", "Colors", "Storage", "§cOFF - Pull Inactive", "§aON - Ambient Sound",
				"§aON - Bolt Sounds", "The Entity Weapons"), labels());
		assertTrue(render().texts.contains("The Entity"));
		puller.setMainSphereColor(7);
		// The server-side change reaches the client handler within these 19 ticks while the screen
		// stays open.
		game.tick(19);
		assertEquals(7, handler().getMainSphereColor(), "a server change reaches the client handler");
		assertTrue(drop.method_31481(), "the ticked puller collected the drop");
		assertEquals(3, puller.method_5438(0).method_7947());
	}

	@Test
	void mainPageTogglesRelabelAndWeaponsButtonGivesASphere() {
		open();
		click("§cOFF - Pull Inactive");
		click("§aON - Ambient Sound");
		click("§aON - Bolt Sounds");
		assertTrue(handler().isActive());
		assertFalse(handler().isAmbientEnabled() || handler().isBoltSoundEnabled());
		game.tick();
		// Indices 4 to 6 are the three Main toggles after the four tabs.
		assertEquals(List.of("§aON - Pull Active", "§cOFF - Ambient Sound", "§cOFF - Bolt Sounds"), labels().subList(4, 7));
		assertFalse(puller.isActive(), "the toggles only change the client until sent");
		click("The Entity Weapons");
		game.tick();
		assertEquals(1, count(game.player, TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM));
		class_1661 inv = game.player.method_31548();
		// Filling every empty slot leaves no room, so the next sphere is dropped as an item.
		for (int i = 0; i < inv.method_5439(); i++) {
			if (inv.method_5438(i).method_7960()) {
				inv.method_5447(i, new class_1799(class_1802.field_8477, 64));
			}
		}
		click("The Entity Weapons");
		game.tick();
		assertTrue(game.world.getEntities().stream().anyMatch(e -> e instanceof class_1542 item
				&& item.method_6983().method_7909() == TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM), "dropped when the inventory is full");
	}

	@Test
	void controlsPageTogglesAndScaleRowsStepByTen() {
		open();
		click("Controls");
		List<String> toggles = List.of("Clone Spheres", "Baby Spheres", "Main Saturn Rings", "Clone Saturn Rings");
		for (String name : toggles) {
			click("§aON - " + name);
		}
		// Rows 0 to 4 each go up by 10 from 100 to 110, and row 1 then goes down twice to 90.
		for (int row = 0; row < 5; row++) {
			click("+", row);
		}
		click("-", 1);
		click("-", 1);
		GravityMobPullerScreenHandler h = handler();
		assertFalse(h.isClonesEnabled() || h.isBabiesEnabled() || h.isMainSaturnRingsEnabled() || h.isCloneSaturnRingsEnabled());
		assertEquals(List.of(110, 90, 110, 110, 110), List.of(h.getMainSphereScalePercent(), h.getCloneSphereScalePercent(),
				h.getBabySphereScalePercent(), h.getMainSaturnRingScalePercent(), h.getCloneSaturnRingScalePercent()));
		game.tick();
		assertEquals(toggles.stream().map(name -> "§cOFF - " + name).toList(), labels().subList(4, 8));
		// Hold-to-repeat asks GLFW for the left button, which is up here: frames over "+" change nothing.
		class_4185 plus = (class_4185) screen().getChildren().stream().filter(c -> ((class_4185) c).method_25369().getString().equals("+")).findFirst().get();
		class_332 context = null;
		// Thirty frames are drawn with the mouse over the first +, and the rendered texts still
		// show only the clicked values.
		for (int i = 0; i < 30; i++) {
			context = new class_332();
			screen().method_25394(context, plus.method_46426() + 5, plus.method_46427() + 5, 0f);
		}
		assertTrue(context.texts.containsAll(List.of("Main Sphere: 110%", "Clone Spheres: 90%", "Baby Spheres: 110%",
				"Main Ring Size: 110%", "Clone Ring Size: 110%")), context.texts.toString());
	}

	@Test
	void coloursPageRowsStepThroughThePaletteWithNamesAndSwatches() {
		open();
		click("Colors");
		for (int row = 0; row < 5; row++) {
			// Row r is clicked r + 1 times, so from 0 the rows end at 1 to 5; each index has a
			// name and an ARGB swatch.
			for (int i = 0; i <= row; i++) {
				click("+", row);
			}
		}
		GravityMobPullerScreenHandler h = handler();
		assertEquals(List.of(1, 2, 3, 4, 5), List.of(h.getMainSphereColor(), h.getCloneSphereColor(), h.getBabySphereColor(),
				h.getMainSaturnRingColor(), h.getCloneSaturnRingColor()));
		class_332 context = render();
		assertTrue(context.texts.containsAll(List.of("Main Sphere Color: Light Gray", "Clone Sphere Color: Gray",
				"Baby Sphere Color: Charcoal", "Main Ring Color: Black", "Clone Ring Color: Red")), context.texts.toString());
		// Element 4 of each recorded fill is its colour.
		List<Integer> colours = context.fills.stream().map(f -> f[4]).toList();
		assertTrue(colours.containsAll(List.of(0xFFD0D0D0, 0xFF808080, 0xFF2B2B2B, 0xFF000000, 0xFFFF2B2B)), "swatches");
	}

	@Test
	void scaleRowsStopAtTheirEndsAndColourRowsWrapAround() {
		puller.setMainSphereScalePercent(9990);
		puller.setCloneSphereScalePercent(60);
		puller.setBabySphereColor(31);
		open();
		click("Controls");
		// Three + clicks on row 0 take 9990 to 10000, where it stays; three - clicks on row 1 take
		// 60 to 50, where it stays.
		for (int i = 0; i < 3; i++) {
			click("+", 0);
			click("-", 1);
		}
		assertEquals(10000, handler().getMainSphereScalePercent());
		assertEquals(50, handler().getCloneSphereScalePercent());
		assertTrue(render().texts.containsAll(List.of("Main Sphere: 10000%", "Clone Spheres: 50%")));
		click("Colors");
		// Colour 0 minus one wraps to 31, and 31 plus one wraps to 0.
		click("-", 0);
		click("+", 2);
		assertEquals(31, handler().getMainSphereColor());
		assertEquals(0, handler().getBabySphereColor());
		class_332 context = render();
		assertTrue(context.texts.containsAll(List.of("Main Sphere Color: Brown", "Baby Sphere Color: White")), context.texts.toString());
		assertTrue(context.fills.stream().anyMatch(f -> f[4] == 0xFF6D4C41));
	}

	@Test
	void storageSlotsShowOnlyOnTheStoragePageAndShiftClickMovesStacksBothWays() {
		puller.method_5447(0, new class_1799(class_1802.field_8814, 5));
		open();
		// The 46 slots exist on every page, and the Main page hides them all.
		assertEquals(46, handler().field_7761.size());
		assertTrue(handler().field_7761.stream().noneMatch(class_1735::method_7682), "hidden on the Main page");
		assertTrue(render().items.isEmpty());
		click("Storage");
		assertTrue(handler().field_7761.stream().allMatch(class_1735::method_7682));
		assertEquals(5, render().items.get(0).method_7947());
		// A shift-click on slot 0 moves the five charges from the puller to the player, landing in
		// slot 45, the last hotbar slot. Shift-clicking slot 45 moves them back.
		screen().clickSlot(0, 0, true);
		assertTrue(puller.method_5438(0).method_7960());
		assertEquals(5, count(game.player, class_1802.field_8814));
		assertEquals(5, handler().field_7761.get(45).method_7677().method_7947(), "into the last hotbar slot, on the client too");
		screen().clickSlot(45, 0, true);
		assertEquals(5, puller.method_5438(0).method_7947());
		assertEquals(0, count(game.player, class_1802.field_8814));
		click("Main");
		assertTrue(handler().field_7761.stream().noneMatch(class_1735::method_7682), "hidden again");
	}

	@Test
	void saveTabChangeAndCloseSendTheSettingsWhichComeBackOnReopening() {
		open();
		click("Controls");
		click("§aON - Clone Spheres");
		click("Save Settings");
		game.tick();
		assertFalse(puller.isClonesEnabled(), "Save");
		// The + on row 0 takes the main scale from 100 to 110, and leaving Controls sends it.
		click("+", 0);
		click("Colors");
		game.tick();
		assertEquals(110, puller.getMainSphereScalePercent(), "leaving Controls");
		click("+", 4);
		click("Storage");
		game.tick();
		assertEquals(1, puller.getCloneSaturnRingColor(), "leaving Colours");
		click("Main");
		click("§cOFF - Pull Inactive");
		// RECEIVED is cleared so the check below sees only packets caused by closing.
		ClientPlayNetworking.RECEIVED.clear();
		screen().method_25419();
		assertEquals(null, game.client.field_1755);
		assertEquals(null, game.player.field_7512);
		game.tick();
		assertTrue(puller.isActive(), "closing");
		assertTrue(ClientPlayNetworking.RECEIVED.contains(TheGravityMobPuller.PULLER_ACTIVE_SYNC_PACKET));
		// The client world's block entity copy is updated as well as the server's.
		GravityMobPullerBlockEntity copy = (GravityMobPullerBlockEntity) game.clientWorld.method_8321(POS);
		assertTrue(copy.isActive() && !copy.isClonesEnabled(), "the client's copy got the update");
		// Reopening loads the stored values into the new handler.
		open();
		GravityMobPullerScreenHandler h = handler();
		assertTrue(h.isActive() && !h.isClonesEnabled());
		assertEquals(110, h.getMainSphereScalePercent());
		assertEquals(1, h.getCloneSaturnRingColor());
	}

	@Test
	void settingsAndWeaponsNeedThePullerWithinEightBlocks() {
		open();
		click("§cOFF - Pull Inactive");
		// From the centre (2.5, 64.5, 0.5) the gap is sqrt(8^2 + 0.5^2), about 8.016. Both the
		// toggle sent on close and the weapons click are therefore refused.
		game.movePlayers(10.5, 64, 0.5); // just over 8 blocks from the puller's centre
		ClientPlayNetworking.RECEIVED.clear();
		click("The Entity Weapons");
		screen().method_25419();
		game.tick();
		assertFalse(puller.isActive());
		assertEquals(0, count(game.player, TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM));
		assertFalse(ClientPlayNetworking.RECEIVED.contains(TheGravityMobPuller.PULLER_ACTIVE_SYNC_PACKET));

		// The same x with y raised to 64.5 gives a gap of exactly 8, which is allowed.
		game.movePlayers(10.5, 64.5, 0.5); // exactly 8 blocks
		open();
		click("§cOFF - Pull Inactive");
		click("The Entity Weapons");
		screen().method_25419();
		game.tick();
		assertTrue(puller.isActive());
		assertEquals(1, count(game.player, TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM));

		game.movePlayers(0.5, 64, 0.5);
		open();
		// The puller is removed while its screen is open, so the weapons button then gives
		// nothing.
		game.world.method_8650(POS, false);
		click("The Entity Weapons");
		game.tick();
		assertEquals(1, count(game.player, TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM), "no puller there any more");
	}
}
