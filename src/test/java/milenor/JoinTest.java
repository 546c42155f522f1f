/*
 * Checks that after one tick the joining player's unlocked recipes are exactly the eight named in
 * the mod's namespace. The sets are compared for equality, so an extra or a missing recipe fails.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import standin.Game;

// The join hook runs the mod's unlock_recipes function for the joining player.
class JoinTest {
	@Test
	void joiningPlayerGetsTheModsRecipes() {
		Game game = Game.start();
		game.tick();
		Set<class_2960> expected = List.of("milenor", "entity_tnt", "entity_weapon_sphere", "the_entity_helmet", "the_entity_chestplate",
				"the_entity_leggings", "the_entity_boots", "the_entity_sword").stream()
				.map(name -> new class_2960(TheGravityMobPuller.MOD_ID, name)).collect(Collectors.toSet());
		assertEquals(expected, game.player.unlockedRecipes);
	}
}
