/*
 * Registers the client-side parts of the puller mod when the client starts: a screen factory for
 * the puller's handler type, a renderer for the block entity and for four entity types, two
 * packet receivers and an end-of-tick hook. Each packet receiver reads all of its fields off the
 * buffer first, then uses client.execute to hand only plain values to a deferred task that updates
 * renderer or sound state. The tick hook prewarms GravityMobPullerBlockEntityRenderer caches once,
 * on the first tick where field_1687 is non-null, and then drives GravityMobPullerSoundManager on
 * every tick.
 */
package milenor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1059;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_897;

import milenor.entity.BlackHoleDebrisEntityRenderer;
import milenor.entity.EntityTntEntityRenderer;
import milenor.entity.EntityWeaponSphereEntityRenderer;
import milenor.entity.GravityMobPullerBlockEntityRenderer;
import milenor.entity.SoulVacuumEntity;
import milenor.screen.GravityMobPullerPage;
import milenor.screen.GravityMobPullerScreen;
import milenor.screen.GravityMobPullerScreenHandler;

@Environment(EnvType.CLIENT)
public class TheGravityMobPullerClient implements ClientModInitializer {
	/**
	 * Set once and never cleared here, so prewarming runs at most once per process, even if later
	 * worlds are loaded.
	 */
	private static boolean RENDER_CACHE_PREWARMED = false;

	@Override
	public void onInitializeClient() {
		class_3929.method_17542(TheGravityMobPuller.GRAVITY_MOB_PULLER_SCREEN_HANDLER_TYPE, new class_3929.class_3930<GravityMobPullerScreenHandler, GravityMobPullerScreen>() {
			@Override
			public GravityMobPullerScreen create(GravityMobPullerScreenHandler handler, class_1661 inventory, class_2561 title) {
				// Every screen this factory creates opens on the SETTINGS page, whatever page was
				// last viewed.
				return new GravityMobPullerScreen(handler, inventory, title, GravityMobPullerPage.SETTINGS);
			}
		});

		BlockEntityRendererRegistry.register(
			TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE,
			GravityMobPullerBlockEntityRenderer::new
		);
		EntityRendererRegistry.register(
			TheGravityMobPuller.ENTITY_WEAPON_SPHERE_ENTITY_TYPE,
			EntityWeaponSphereEntityRenderer::new
		);
		EntityRendererRegistry.register(
			TheGravityMobPuller.ENTITY_TNT_ENTITY_TYPE,
			EntityTntEntityRenderer::new
		);
		EntityRendererRegistry.register(
			TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE,
			BlackHoleDebrisEntityRenderer::new
		);
		EntityRendererRegistry.register(
			TheGravityMobPuller.SOUL_VACUUM_ENTITY_TYPE,
			context -> new class_897<SoulVacuumEntity>(context) {
				@Override
				public class_2960 method_3931(SoulVacuumEntity entity) {
					return class_1059.field_5275;
				}
			}
		);

		ClientPlayNetworking.registerGlobalReceiver(TheGravityMobPuller.SPAWN_SOUL_PACKET, (client, handler, buf, responseSender) -> {
			// The read order must match the sender's write order: the position first, then x, y
			// and z as three doubles.
			class_2338 pullerPos = buf.method_10811();
			class_243 mobPos = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
			// The values are copied into locals before deferring, so the task that runs later
			// never reads from buf.
			client.execute(() -> GravityMobPullerBlockEntityRenderer.addSoulEffect(pullerPos, mobPos));
		});
		ClientPlayNetworking.registerGlobalReceiver(TheGravityMobPuller.PULLER_ACTIVE_SYNC_PACKET, (client, handler, buf, responseSender) -> {
			class_2338 pos = buf.method_10811();
			boolean active = buf.readBoolean();
			boolean ambientEnabled = buf.readBoolean();
			// Fields not needed on this side are still read to keep the buffer in step
			buf.readBoolean();
			buf.readBoolean();
			// This is the fifth boolean, after active, ambientEnabled and two skipped ones; a
			// wrong count here would shift every later field.
			boolean boltSoundEnabled = buf.readBoolean();
			buf.readBoolean();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			buf.readBoolean();
			buf.readBoolean();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			buf.readInt();
			client.execute(() -> {
				GravityMobPullerSoundManager.handleStateSync(pos, active, ambientEnabled);
				GravityMobPullerSoundManager.setBoltSoundEnabled(pos, boltSoundEnabled);
			});
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (!RENDER_CACHE_PREWARMED && client != null && client.field_1687 != null) {
				// The flag is set before the call, so if prewarming throws it is not tried again
				// on later ticks.
				RENDER_CACHE_PREWARMED = true;
				GravityMobPullerBlockEntityRenderer.prewarmRenderCaches();
			}
			GravityMobPullerSoundManager.clientTick(client);
			// Cleanup needs both field_1687 and field_1724 to be non-null, while clientTick above
			// is called even when client is null.
			if (client != null && client.field_1687 != null && client.field_1724 != null) {
				GravityMobPullerSoundManager.cleanupInvalidSounds(client.field_1687);
			}
		});
	}
}
