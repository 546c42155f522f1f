/*
 * Exercises the items: a thrown weapon sphere hitting a mob or a block, the sword's hit effects on
 * each side, the four armour pieces' material and slots, and the puller item's tooltip. Each test
 * starts its own Game. throwSphere and zombieAt set up a throw along +z toward a zombie standing
 * on a single stone.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import milenor.entity.EntityWeaponSphereEntity;
import milenor.item.EntityArmorMaterial;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;
import standin.Game;

// Weapon sphere, entity sword, armour, puller tooltip.
class ItemsTest {
	// The player (at 0.5, 64, 0.5, facing +z) holds one weapon sphere in slot 0 and throws it; ticks until it is gone.
	private static class_1799 throwSphere(Game game) {
		// The returned stack is the same object placed in slot 0, so its count shows whether the
		// throw used it up.
		class_1799 stack = new class_1799(TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ITEM, 1);
		game.player.method_31548().method_5447(0, stack);
		game.player.method_36456(0.0f);
		game.player.method_36457(0.0f);
		game.useItem();
		// Ticks up to 20 times, stopping once no sphere remains in the server world.
		for (int i = 0; i < 20 && !spheres(game.world).isEmpty(); i++) {
			game.tick();
		}
		return stack;
	}

	private static List<class_1297> spheres(class_1937 world) {
		return world.getEntities().stream().filter(e -> e instanceof EntityWeaponSphereEntity).toList();
	}

	private static class_1642 zombieAt(Game game, double z) {
		// A stone under the zombie's column keeps it standing at y 64.
		game.place(new class_2338(0, 63, (int) Math.floor(z)), class_2246.field_10340.method_9564());
		return game.spawn(class_1299.ZOMBIE.create(game.world), 0.5, 64, z);
	}

	@Test
	void thrownSphereTrailsParticlesAndDeals6DamageToTheMobItHits() {
		Game game = Game.start();
		class_1642 zombie = zombieAt(game, 5.5);
		class_1799 stack = throwSphere(game);
		// Health of 20 minus the sphere's 6 leaves 14.
		assertEquals(14.0f, zombie.method_6032(), 1e-4);
		assertTrue(spheres(game.world).isEmpty() && spheres(game.clientWorld).isEmpty(), "sphere gone on both sides");
		assertTrue(game.clientWorld.particles.stream().anyMatch(p -> p.type() == class_2398.field_29644));
		assertTrue(game.clientWorld.particles.stream().anyMatch(p -> p.type() == class_2398.field_11207));
		assertEquals(0, stack.method_7947(), "survival throw uses the sphere up");
		// The first server sound is the throw sound the item plays.
		assertEquals(class_3417.field_14873, game.world.sounds.get(0).sound());
	}

	@Test
	void creativePlayerKeepsTheSphere() {
		Game game = Game.start();
		game.player.setCreative(true);
		class_1642 zombie = zombieAt(game, 5.5);
		assertEquals(1, throwSphere(game).method_7947());
		assertEquals(14.0f, zombie.method_6032(), 1e-4);
	}

	@Test
	void sphereHittingABlockIsRemovedWithoutHarm() {
		Game game = Game.start();
		// Stone at (0, 65, 4) stands between the player and the zombie at z 8.5, so the sphere
		// stops there and the zombie keeps all 20 health.
		game.place(new class_2338(0, 65, 4), class_2246.field_10340.method_9564());
		class_1642 zombie = zombieAt(game, 8.5);
		throwSphere(game);
		assertTrue(spheres(game.world).isEmpty());
		assertEquals(20.0f, zombie.method_6032(), 1e-4);
	}

	@Test
	void swordHitPlaysSoundAndStrikesCosmeticLightningOnServerOnly() {
		Game game = Game.start();
		class_1642 clientZombie = game.spawn(class_1299.ZOMBIE.create(game.clientWorld), 3, 64, 3);
		// A hit run on the client world makes neither a sound nor a bolt.
		TheGravityMobPuller.ENTITY_SWORD_ITEM.method_7873(new class_1799(TheGravityMobPuller.ENTITY_SWORD_ITEM), clientZombie, game.clientPlayer);
		assertTrue(game.clientWorld.sounds.isEmpty());
		assertFalse(game.clientWorld.getEntities().stream().anyMatch(e -> e instanceof class_1538));

		class_1642 zombie = game.spawn(class_1299.ZOMBIE.create(game.world), 3, 64, 3);
		TheGravityMobPuller.ENTITY_SWORD_ITEM.method_7873(new class_1799(TheGravityMobPuller.ENTITY_SWORD_ITEM), zombie, game.player);
		// On the server there is exactly one sound at the zombie's position, with volume 0.6 and
		// pitch 1.6, and one cosmetic bolt at that same position.
		assertEquals(List.of(new class_1937.Sound(class_3417.field_26980, 3, 64, 3, 0.6f, 1.6f)), game.world.sounds);
		List<class_1538> bolts = game.world.getEntities().stream().filter(e -> e instanceof class_1538).map(e -> (class_1538) e).toList();
		assertEquals(1, bolts.size());
		assertTrue(bolts.get(0).isCosmetic());
		assertEquals(zombie.method_19538(), bolts.get(0).method_19538());
	}

	@Test
	void armourPiecesAreTheEntityMaterialInTheirSlots() {
		List<Object> items = List.of(TheGravityMobPuller.ENTITY_ARMOR_HELMET, TheGravityMobPuller.ENTITY_ARMOR_CHESTPLATE,
				TheGravityMobPuller.ENTITY_ARMOR_LEGGINGS, TheGravityMobPuller.ENTITY_ARMOR_BOOTS);
		Game.start();
		// values()[i] pairs the i-th piece with its slot, the same order that
		// EntityArmorMaterial's arrays use.
		for (int i = 0; i < 4; i++) {
			class_1738 armour = (class_1738) items.get(i);
			assertSame(EntityArmorMaterial.THE_ENTITY, armour.method_7686());
			assertSame(class_1738.class_8051.values()[i], armour.method_48398());
		}
	}

	@Test
	void pullerTooltipHasItsThreeLines() {
		Game game = Game.start();
		List<class_2561> tooltip = new ArrayList<>();
		// The three lines must match in text, formatting and order.
		TheGravityMobPuller.GRAVITY_MOB_PULLER_ITEM.method_7851(new class_1799(TheGravityMobPuller.GRAVITY_MOB_PULLER_ITEM), game.world, tooltip,
				class_1836.field_41070);
		assertEquals(List.of(line("A futuristic gravity device", class_124.field_1075),
				line("Pulls mobs toward it with adjustable force", class_124.field_1080),
				line("Right-click to configure", class_124.field_1063)), tooltip);
	}

	private static class_5250 line(String text, class_124 formatting) {
		// Builds a literal text with one formatting, the shape each tooltip line is compared
		// against.
		return class_2561.method_43470(text).method_27692(formatting);
	}
}
