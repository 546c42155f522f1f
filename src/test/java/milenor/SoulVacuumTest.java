/*
 * Configures a SoulVacuumEntity from A to B, ten blocks apart along x, and ticks it. Its x
 * advances one block per tick from 2 while its z stays above the straight line's 3. On the tenth
 * tick the entity is removed from the world at B.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import milenor.entity.SoulVacuumEntity;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import standin.Game;

// A soul vacuum configured from A to B curves over to B in 10 ticks, then goes.
class SoulVacuumTest {
	@Test
	void travelsCurvedPathAndIsRemovedAtEndOnTenthTick() {
		Game game = Game.start();
		SoulVacuumEntity vacuum = TheGravityMobPuller.SOUL_VACUUM_ENTITY_TYPE.create(game.world);
		class_243 a = new class_243(2, 70, 3);
		class_243 b = new class_243(12, 70, 3);
		vacuum.configure(a, b);
		game.world.method_8649(vacuum);
		for (int i = 1; i < 10; i++) {
			game.tick();
			assertFalse(vacuum.method_31481(), "tick " + i);
			assertEquals(2 + i, vacuum.method_23317(), 1e-9, "tick " + i);
			assertTrue(vacuum.method_23321() > 3.0, "bulges sideways on tick " + i);
		}
		game.tick();
		assertTrue(vacuum.method_31481());
		assertFalse(game.world.getEntities().contains(vacuum));
		assertTrue(vacuum.method_19538().method_1022(b) < 1e-6, "ends at B");
	}
}
