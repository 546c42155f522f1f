/*
 * After Game.start() runs the loader entrypoints, checks what each one registers. The main
 * entrypoint registers the mod's blocks, block entity type, items, entity types, the
 * gravity_mob_puller entry, the ambience sound, item-group entries, a join listener and two server
 * packet receivers. The client entrypoint registers renderers, two client packet receivers and an
 * end-of-client-tick listener whose first run uploads cached render buffers.
 */
package milenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Game;
import standin.Loader;

// The loader's entrypoints register everything the mod sets up.
class StartTest {
	private static class_2960 id(String path) {
		// Ids are built in the MOD_ID namespace, so the lookups fail if registration uses another
		// namespace.
		return new class_2960(TheGravityMobPuller.MOD_ID, path);
	}

	@Test
	void modStartRegistersBlocksItemsEntitiesAndHooks() {
		Game.start();
		assertEquals(1, Loader.entrypoints("main").size());
		assertNotNull(class_7923.field_41175.get(id("milenor")));
		assertNotNull(class_7923.field_41175.get(id("entity_tnt")));
		assertNotNull(class_7923.field_41181.get(id("gravity_mob_puller_be")));
		for (String item : List.of("milenor", "entity_tnt", "entity_weapon_sphere", "the_entity_helmet", "the_entity_chestplate",
				"the_entity_leggings", "the_entity_boots", "the_entity_sword")) {
			assertNotNull(class_7923.field_41178.get(id(item)), item);
		}
		for (String type : List.of("entity_weapon_sphere", "entity_tnt", "black_hole_debris", "soul_vacuum")) {
			assertNotNull(class_7923.field_41177.get(id(type)), type);
		}
		assertNotNull(class_7923.field_41187.get(id("gravity_mob_puller")));
		assertNotNull(class_7923.field_41172.get(TheGravityMobPuller.GRAVITY_AMBIENCE_SOUND_ID));
		// The entries are compared as an ordered list: the puller item first, then the TNT item,
		// and nothing else in that group.
		assertEquals(List.of(TheGravityMobPuller.GRAVITY_MOB_PULLER_ITEM, TheGravityMobPuller.ENTITY_TNT_ITEM),
				ItemGroupEvents.entriesOf(class_7706.field_40198).stream().map(class_1799::method_7909).toList());
		assertEquals(6, ItemGroupEvents.entriesOf(class_7706.field_40202).size());
		// Exactly one join listener is expected here, and exactly one end-of-client-tick listener
		// in the next test, so a second registration of either fails the count.
		assertEquals(1, ServerPlayConnectionEvents.JOIN.listeners().size());
		assertNotNull(ServerPlayNetworking.receiver(TheGravityMobPuller.UPDATE_SETTINGS_PACKET));
		assertNotNull(ServerPlayNetworking.receiver(TheGravityMobPuller.REQUEST_ENTITY_WEAPONS_PACKET));
	}

	@Test
	void clientStartRegistersRenderersReceiversAndPrewarmsOnFirstTick() {
		Game game = Game.start();
		assertEquals(1, Loader.entrypoints("client").size());
		assertNotNull(BlockEntityRendererRegistry.factoryFor(TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE));
		assertNotNull(EntityRendererRegistry.factoryFor(TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ENTITY_TYPE));
		assertNotNull(EntityRendererRegistry.factoryFor(TheGravityMobPuller.ENTITY_TNT_ENTITY_TYPE));
		assertNotNull(EntityRendererRegistry.factoryFor(TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE));
		assertTrue(ClientPlayNetworking.canReceive(TheGravityMobPuller.SPAWN_SOUL_PACKET));
		assertTrue(ClientPlayNetworking.canReceive(TheGravityMobPuller.PULLER_ACTIVE_SYNC_PACKET));
		assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
		// No frame is rendered here; the single tick alone must cause the uploads that RenderTest
		// expects to exist before its first frame.
		game.tick();
		assertTrue(Frame.uploads() > 0, "prewarm uploads the cached buffers");
	}
}
