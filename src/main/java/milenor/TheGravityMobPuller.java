/*
 * Registers the mod's blocks, items, entity types, block entity type, screen handler type and
 * ambience sound, storing each registry result in a static field other classes read. The block
 * entity type is built after the puller block because the builder takes that block. It adds items
 * to creative tabs, and when a player joins it queues a command that runs the mod's recipe-unlock
 * function for that player. Two server receivers handle client packets: one applies puller
 * settings after a distance check and echoes them to tracking players; the other gives the player
 * one weapon sphere item.
 */
package milenor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import milenor.block.EntityTntBlock;
import milenor.block.GravityMobPullerBlock;
import milenor.entity.BlackHoleDebrisEntity;
import milenor.entity.EntityTntEntity;
import milenor.entity.EntityWeaponSphereEntity;
import milenor.entity.GravityMobPullerBlockEntity;
import milenor.entity.SoulVacuumEntity;
import milenor.item.EntityArmorItem;
import milenor.item.EntityArmorMaterial;
import milenor.item.EntitySwordItem;
import milenor.item.EntityWeaponSphereItem;
import milenor.item.TheGravityMobPullerItem;
import milenor.screen.GravityMobPullerScreenHandler;

public class TheGravityMobPuller implements ModInitializer {
	/**
	 * Namespaces every identifier below and also forms the function name run on player join.
	 */
	public static final String MOD_ID = "the-gravity-mob-puller-72jkdrqq";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Null until onInitialize assigns them, so any read before initialization sees null.
	 */
	public static class_2248 GRAVITY_MOB_PULLER_BLOCK;
	public static class_2248 ENTITY_TNT_BLOCK;
	public static class_1792 GRAVITY_MOB_PULLER_ITEM;
	public static class_1792 ENTITY_TNT_ITEM;
	public static class_1792 ENTITY_WEAPON_SPHERE_ITEM;
	public static class_1792 ENTITY_ARMOR_HELMET;
	public static class_1792 ENTITY_ARMOR_CHESTPLATE;
	public static class_1792 ENTITY_ARMOR_LEGGINGS;
	public static class_1792 ENTITY_ARMOR_BOOTS;
	public static class_1792 ENTITY_SWORD_ITEM;
	public static class_1299<EntityWeaponSphereEntity> ENTITY_WEAPON_SPHERE_ENTITY_TYPE;
	public static class_1299<EntityTntEntity> ENTITY_TNT_ENTITY_TYPE;
	public static class_1299<BlackHoleDebrisEntity> BLACK_HOLE_DEBRIS_ENTITY_TYPE;
	public static class_1299<SoulVacuumEntity> SOUL_VACUUM_ENTITY_TYPE;
	public static class_2591<GravityMobPullerBlockEntity> GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE;
	public static class_3917<GravityMobPullerScreenHandler> GRAVITY_MOB_PULLER_SCREEN_HANDLER_TYPE;

	/**
	 * Packet identifiers; the client side has to send and listen on the same ids.
	 */
	public static final class_2960 UPDATE_SETTINGS_PACKET = new class_2960(MOD_ID, "update_settings");
	public static final class_2960 SPAWN_SOUL_PACKET = new class_2960(MOD_ID, "spawn_soul");
	/**
	 * Carries the settings back from the server after an update, in the same field order as the
	 * update packet.
	 */
	public static final class_2960 PULLER_ACTIVE_SYNC_PACKET = new class_2960(MOD_ID, "puller_active_sync");
	public static final class_2960 REQUEST_ENTITY_WEAPONS_PACKET = new class_2960(MOD_ID, "request_entity_weapons");
	/**
	 * Also used as the registry key when the sound event is registered below.
	 */
	public static final class_2960 GRAVITY_AMBIENCE_SOUND_ID = new class_2960(MOD_ID, "freesound_community_space_ambience_56265_0gyiriwbaydtptxxp8dp7f1m17iywm");
	public static final class_2960 ENTITY_WEAPON_SPHERE_TEXTURE = new class_2960(MOD_ID, "textures/item/entity_weapon_sphere.png");
	public static final class_2960 ENTITY_WEAPON_SPHERE_ID = new class_2960(MOD_ID, "entity_weapon_sphere");

	public static class_3414 GRAVITY_AMBIENCE_SOUND;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing The Gravity Mob Puller Mod!");

		// Register Blocks
		GRAVITY_MOB_PULLER_BLOCK = class_2378.method_10230(class_7923.field_41175,
				new class_2960(MOD_ID, "milenor"),
				new GravityMobPullerBlock(class_4970.class_2251.method_9637().method_9629(3.5f, 3.5f).method_29292().method_9631(state -> 7)));

		ENTITY_TNT_BLOCK = class_2378.method_10230(class_7923.field_41175,
				new class_2960(MOD_ID, "entity_tnt"),
				new EntityTntBlock(class_4970.class_2251.method_9637().method_9632(0.0f).method_9626(class_2498.field_11535)));

		// Register Items
		GRAVITY_MOB_PULLER_ITEM = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "milenor"),
				new TheGravityMobPullerItem(GRAVITY_MOB_PULLER_BLOCK, new class_1792.class_1793()));

		// Shares the path "entity_tnt" with the block and entity type; each is passed a different
		// registry field, so the ids do not clash.
		ENTITY_TNT_ITEM = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "entity_tnt"),
				new class_1747(ENTITY_TNT_BLOCK, new class_1792.class_1793()));

		// Shares ENTITY_WEAPON_SPHERE_ID with the weapon sphere entity type, again in a different
		// registry.
		ENTITY_WEAPON_SPHERE_ITEM = class_2378.method_10230(class_7923.field_41178,
				ENTITY_WEAPON_SPHERE_ID,
				new EntityWeaponSphereItem(new class_1792.class_1793().method_7889(1)));
		ENTITY_ARMOR_HELMET = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "the_entity_helmet"),
				new EntityArmorItem(EntityArmorMaterial.THE_ENTITY, class_1738.class_8051.field_41934, new class_1792.class_1793()));
		ENTITY_ARMOR_CHESTPLATE = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "the_entity_chestplate"),
				new EntityArmorItem(EntityArmorMaterial.THE_ENTITY, class_1738.class_8051.field_41935, new class_1792.class_1793()));
		ENTITY_ARMOR_LEGGINGS = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "the_entity_leggings"),
				new EntityArmorItem(EntityArmorMaterial.THE_ENTITY, class_1738.class_8051.field_41936, new class_1792.class_1793()));
		ENTITY_ARMOR_BOOTS = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "the_entity_boots"),
				new EntityArmorItem(EntityArmorMaterial.THE_ENTITY, class_1738.class_8051.field_41937, new class_1792.class_1793()));
		ENTITY_SWORD_ITEM = class_2378.method_10230(class_7923.field_41178,
				new class_2960(MOD_ID, "the_entity_sword"),
				new EntitySwordItem(new class_1792.class_1793().method_7895(class_1834.field_8930.method_8025())));

		// Register Entity Types
		ENTITY_WEAPON_SPHERE_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
				ENTITY_WEAPON_SPHERE_ID,
				FabricEntityTypeBuilder.create(class_1311.field_17715, EntityWeaponSphereEntity::new)
						.dimensions(class_1299.field_6068.method_18386())
						.trackRangeBlocks(64)
						.trackedUpdateRate(10)
						.build());

		// Tracked up to 128 blocks, twice the range of the other mod entities.
		ENTITY_TNT_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
				new class_2960(MOD_ID, "entity_tnt"),
				FabricEntityTypeBuilder.create(class_1311.field_17715, EntityTntEntity::new)
						.dimensions(class_4048.method_18385(0.98f, 0.98f))
						.trackRangeBlocks(128)
						.trackedUpdateRate(10)
						.build());

		// An update rate of 1 sends tracking updates every tick, where the first two entity types
		// use 10.
		BLACK_HOLE_DEBRIS_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
				new class_2960(MOD_ID, "black_hole_debris"),
				FabricEntityTypeBuilder.create(class_1311.field_17715, BlackHoleDebrisEntity::new)
						.dimensions(class_4048.method_18385(0.98f, 0.98f))
						.trackRangeBlocks(64)
						.trackedUpdateRate(1)
						.build());

		SOUL_VACUUM_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177,
				new class_2960(MOD_ID, "soul_vacuum"),
				FabricEntityTypeBuilder.create(class_1311.field_17715, SoulVacuumEntity::new)
						.dimensions(class_4048.method_18385(0.25f, 0.25f))
						.trackRangeBlocks(64)
						.trackedUpdateRate(1)
						.build());

		// Register Block Entity Types
		GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41181,
				new class_2960(MOD_ID, "gravity_mob_puller_be"),
				FabricBlockEntityTypeBuilder.create(GravityMobPullerBlockEntity::new, GRAVITY_MOB_PULLER_BLOCK).build());

		GRAVITY_MOB_PULLER_SCREEN_HANDLER_TYPE = class_2378.method_10230(class_7923.field_41187,
				new class_2960(MOD_ID, "gravity_mob_puller"),
				new class_3917<>(GravityMobPullerScreenHandler::new, class_7701.field_40182));

		GRAVITY_AMBIENCE_SOUND = class_2378.method_10230(class_7923.field_41172,
				GRAVITY_AMBIENCE_SOUND_ID,
				class_3414.method_47908(GRAVITY_AMBIENCE_SOUND_ID));

		// Add to Creative Tabs
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
			entries.method_45421(GRAVITY_MOB_PULLER_ITEM);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
			entries.method_45421(ENTITY_WEAPON_SPHERE_ITEM);
			entries.method_45421(ENTITY_ARMOR_HELMET);
			entries.method_45421(ENTITY_ARMOR_CHESTPLATE);
			entries.method_45421(ENTITY_ARMOR_LEGGINGS);
			entries.method_45421(ENTITY_ARMOR_BOOTS);
			entries.method_45421(ENTITY_SWORD_ITEM);
		});
		// A second listener on the same tab as the puller item, adding the TNT item.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
			entries.method_45421(ENTITY_TNT_ITEM);
		});

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Queued with execute so the command runs on the server thread.
			server.execute(() -> {
				// The command source is built from the joining player, so the function applies to
				// that player; with this MOD_ID the command reads "function
				// the-gravity-mob-puller-72jkdrqq:unlock_recipes".
				class_2168 source = server.method_3739().method_9232(handler.field_14140);
				server.method_3734().method_44252(source, "function " + MOD_ID + ":unlock_recipes");
			});
		});

		// Register Networking
		ServerPlayNetworking.registerGlobalReceiver(UPDATE_SETTINGS_PACKET, (server, player, handler, buf, sender) -> {
			// Fields are read here, before server.execute, so the queued task captures plain
			// values instead of the buffer; the order is position, five flags, one ignored flag,
			// three scale ints, two ring flags, two ring scale ints and five colour ints, and must
			// match the client's write order.
			class_2338 pos = buf.method_10811();
			boolean active = buf.readBoolean();
			boolean ambientEnabled = buf.readBoolean();
			boolean clonesEnabled = buf.readBoolean();
			boolean babiesEnabled = buf.readBoolean();
			boolean boltSoundEnabled = buf.readBoolean();
			// Unused flag, read to keep the packet layout
			buf.readBoolean();
			int mainSphereScalePercent = buf.readInt();
			int cloneSphereScalePercent = buf.readInt();
			int babySphereScalePercent = buf.readInt();
			boolean mainSaturnRingsEnabled = buf.readBoolean();
			boolean cloneSaturnRingsEnabled = buf.readBoolean();
			int mainSaturnRingScalePercent = buf.readInt();
			int cloneSaturnRingScalePercent = buf.readInt();
			int mainSphereColor = buf.readInt();
			int cloneSphereColor = buf.readInt();
			int babySphereColor = buf.readInt();
			int mainSaturnRingColor = buf.readInt();
			int cloneSaturnRingColor = buf.readInt();
			// World and block entity access happens on the server thread.
			server.execute(() -> {
				class_2586 be = player.method_37908().method_8321(pos);
				// A position without a puller block entity is ignored, and nothing is applied or
				// sent.
				if (be instanceof GravityMobPullerBlockEntity puller) {
					// A player beyond the 64.0 bound measured by method_5707 from
					// pos.method_46558() is ignored before any setter runs.
					if (player.method_5707(pos.method_46558()) > 64.0) {
						return;
					}
					// Values reach the setters as received; the sync below reads most of them back
					// through getters, so watchers get whatever the setters stored.
					puller.setActive(active);
					puller.setAmbientEnabled(ambientEnabled);
					puller.setClonesEnabled(clonesEnabled);
					puller.setBabiesEnabled(babiesEnabled);
					puller.setBoltSoundEnabled(boltSoundEnabled);
					puller.setMainSphereScalePercent(mainSphereScalePercent);
					puller.setCloneSphereScalePercent(cloneSphereScalePercent);
					puller.setBabySphereScalePercent(babySphereScalePercent);
					puller.setMainSaturnRingsEnabled(mainSaturnRingsEnabled);
					puller.setCloneSaturnRingsEnabled(cloneSaturnRingsEnabled);
					puller.setMainSaturnRingScalePercent(mainSaturnRingScalePercent);
					puller.setCloneSaturnRingScalePercent(cloneSaturnRingScalePercent);
					puller.setMainSphereColor(mainSphereColor);
					puller.setCloneSphereColor(cloneSphereColor);
					puller.setBabySphereColor(babySphereColor);
					puller.setMainSaturnRingColor(mainSaturnRingColor);
					puller.setCloneSaturnRingColor(cloneSaturnRingColor);
					class_2680 state = player.method_37908().method_8320(pos);
					player.method_37908().method_8413(pos, state, state, 3);
					// Built in the same order as the update packet, so one layout serves both
					// directions.
					class_2540 syncBuf = PacketByteBufs.create();
					syncBuf.method_10807(pos);
					// Active is echoed from the request itself, while the other fields come from
					// the puller's getters.
					syncBuf.writeBoolean(active);
					syncBuf.writeBoolean(puller.isAmbientEnabled());
					syncBuf.writeBoolean(puller.isClonesEnabled());
					syncBuf.writeBoolean(puller.isBabiesEnabled());
					syncBuf.writeBoolean(puller.isBoltSoundEnabled());
					// Fills the unused slot so the layout stays aligned with the update packet.
					syncBuf.writeBoolean(false);
					syncBuf.writeInt(puller.getMainSphereScalePercent());
					syncBuf.writeInt(puller.getCloneSphereScalePercent());
					syncBuf.writeInt(puller.getBabySphereScalePercent());
					syncBuf.writeBoolean(puller.isMainSaturnRingsEnabled());
					syncBuf.writeBoolean(puller.isCloneSaturnRingsEnabled());
					syncBuf.writeInt(puller.getMainSaturnRingScalePercent());
					syncBuf.writeInt(puller.getCloneSaturnRingScalePercent());
					syncBuf.writeInt(puller.getMainSphereColor());
					syncBuf.writeInt(puller.getCloneSphereColor());
					syncBuf.writeInt(puller.getBabySphereColor());
					syncBuf.writeInt(puller.getMainSaturnRingColor());
					syncBuf.writeInt(puller.getCloneSaturnRingColor());
					class_1937 world = player.method_37908();
					// Only a server world can be searched for tracking players; otherwise the
					// settings are applied but not broadcast.
					if (world instanceof class_3218 serverWorld) {
						// Only players tracking this position receive the sync; the sender gets it
						// only if it is among them.
						for (class_3222 watcher : PlayerLookup.tracking(serverWorld, pos)) {
							ServerPlayNetworking.send(watcher, PULLER_ACTIVE_SYNC_PACKET, syncBuf);
						}
					}
				}
			});
		});

		// Only a position is read; the reply is an item, not a packet.
		ServerPlayNetworking.registerGlobalReceiver(REQUEST_ENTITY_WEAPONS_PACKET, (server, player, handler, buf, sender) -> {
			class_2338 pos = buf.method_10811();
			server.execute(() -> {
				class_2586 be = player.method_37908().method_8321(pos);
				// The item is only handed out at a real puller position and within the same 64.0
				// bound as settings updates.
				if (!(be instanceof GravityMobPullerBlockEntity)) {
					return;
				}
				if (player.method_5707(pos.method_46558()) > 64.0) {
					return;
				}
				// A fresh single-item stack per request, so repeated requests each give another
				// sphere.
				class_1799 stack = new class_1799(ENTITY_WEAPON_SPHERE_ITEM, 1);
				// When the inventory insert reports failure, the same stack is passed to
				// method_7328 instead.
				if (!player.method_31548().method_7394(stack)) {
					player.method_7328(stack, false);
				}
			});
		});

	}
}
