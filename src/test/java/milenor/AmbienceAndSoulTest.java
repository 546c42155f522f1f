/*
 * Checks on the client that an active puller keeps one looping ambience sound while a player is
 * near. The sound must drop when ambience or the puller is switched off, when the player leaves or
 * when the block is removed. It also checks that a mob death near an active puller sends one soul
 * packet, whose effect is rendered for a limited time. Each test starts from a fresh Game with the
 * puller at POS and the players ten blocks east of its centre.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import milenor.entity.GravityMobPullerBlockEntity;
import standin.Frame;
import standin.Game;

// The ambience sound and the soul effect reach the client through the sync packets.
class AmbienceAndSoulTest {
	private static final class_2338 POS = new class_2338(0, 64, 0);
	private Game game;
	private GravityMobPullerBlockEntity puller;

	@BeforeEach
	void placePuller() {
		game = Game.start();
		game.place(POS, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564());
		puller = (GravityMobPullerBlockEntity) game.world.method_8321(POS);
		// Ten blocks east of the puller's centre is close enough for the sound; the out-of-range
		// test later moves the players to forty.
		game.movePlayers(10.5, 64, 0.5);
	}

	private List<class_1113> playing() {
		return game.client.method_1483().getPlaying();
	}

	/**
	 * Turning on needs one tick before the client plays anything, and the helper also pins the
	 * starting count at exactly one sound.
	 */
	private void turnOn() {
		puller.setActive(true);
		game.tick();
		assertEquals(1, playing().size());
	}

	@Test
	void ambienceLoopsAtAnActivePullerAndStopsWhenAmbientOrPullerGoOff() {
		turnOn();
		class_1101 sound = (class_1101) playing().get(0);
		assertEquals(TheGravityMobPuller.GRAVITY_AMBIENCE_SOUND, sound.getSound());
		assertTrue(sound.isRepeatable());
		assertEquals(0.5, sound.getX());
		assertEquals(64.5, sound.getY());
		game.tick(3);
		assertEquals(1, playing().size(), "one sound, kept while the player is near");
		puller.setAmbientEnabled(false);
		game.tick();
		assertTrue(playing().isEmpty());
		puller.setAmbientEnabled(true);
		game.tick();
		assertEquals(1, playing().size());
		puller.setActive(false);
		game.tick();
		assertTrue(playing().isEmpty());
	}

	@Test
	void ambienceStopsOutOfRangeAndWhenTheBlockIsGone() {
		turnOn();
		// Forty blocks east is out of range, and two ticks are allowed for the sound to stop.
		game.movePlayers(40.5, 64, 0.5);
		game.tick(2);
		assertTrue(playing().isEmpty());
		game.movePlayers(10.5, 64, 0.5);
		puller.setActive(false);
		game.tick();
		turnOn();
		// Removing the block while the puller is still active must also end the sound.
		game.world.method_8650(POS, false);
		game.tick(2);
		assertTrue(playing().isEmpty());
	}

	private class_1642 zombieAt(double x) {
		class_1642 zombie = game.spawn(class_1299.ZOMBIE.create(game.world), x, 64, 0.5);
		zombie.method_5875(true);
		return zombie;
	}

	/**
	 * RECEIVED is not cleared between deaths, so the test compares against a count taken before
	 * the first death.
	 */
	private int soulPackets() {
		return (int) ClientPlayNetworking.RECEIVED.stream().filter(TheGravityMobPuller.SPAWN_SOUL_PACKET::equals).count();
	}

	@Test
	void aMobDyingNearAnActivePullerSendsOneSoulThatIsDrawnForTwelveTicks() {
		puller.setActive(true);
		game.tick();
		// This vertex count in the entity_translucent layer, with no soul drawn, is the baseline
		// that the soul must raise and later return to.
		int withoutSoul = Frame.render(game.clientWorld, 0.0f).vertices("entity_translucent");
		int before = soulPackets();
		zombieAt(5.5).method_5768();
		assertEquals(before + 1, soulPackets(), "the mixin on the death method sends it");
		game.tick();
		int withSoul = Frame.render(game.clientWorld, 0.0f).vertices("entity_translucent");
		assertTrue(withSoul > withoutSoul, withSoul + " vs " + withoutSoul);
		// A second death at the same spot one tick later adds no packet.
		zombieAt(5.5).method_5768();
		assertEquals(before + 1, soulPackets(), "same spot within 40 ticks");
		game.tick(12);
		assertEquals(withoutSoul, Frame.render(game.clientWorld, 0.0f).vertices("entity_translucent"));
		// At x 30.5 the zombie is 30 blocks from the puller's centre, past the 24-block limit. The
		// next death is close but comes after deactivation, so neither death sends a packet.
		zombieAt(30.5).method_5768();
		puller.setActive(false);
		zombieAt(3.5).method_5768();
		assertEquals(before + 1, soulPackets(), "beyond 24 blocks or inactive");
	}
}
