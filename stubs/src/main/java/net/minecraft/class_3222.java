// Stand-in for Minecraft's ServerPlayerEntity (class_3222): opens screens on both sides and keeps unlocked recipes.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public final MinecraftServer server;
	public final class_3244 field_13987 = new class_3244(this);
	public final Set<class_2960> unlockedRecipes = new LinkedHashSet<>();
	private int syncId;

	public class_3222(MinecraftServer server, class_3218 world) {
		super(world);
		this.server = server;
	}

	// The server handler from createMenu; the client player gets one from the handler type's factory and its screen opens.
	@Override
	public OptionalInt method_17355(class_3908 factory) {
		if (factory == null) {
			return OptionalInt.empty();
		}
		if (field_7512 != null) {
			class_310.method_1551().field_1724.method_7346();
		}
		syncId = syncId % 100 + 1;
		class_1703 handler = factory.createMenu(syncId, method_31548(), this);
		if (handler == null) {
			return OptionalInt.empty();
		}
		field_7512 = handler;
		class_310 client = class_310.method_1551();
		class_746 clientPlayer = client.field_1724;
		class_1703 clientHandler = handler.getType().create(syncId, clientPlayer.method_31548());
		clientPlayer.field_7512 = clientHandler;
		client.method_1507(class_3929.createScreen(handler.getType(), clientHandler, clientPlayer.method_31548(), factory.method_5476()));
		handler.syncTarget = clientHandler;
		handler.method_7623();
		return OptionalInt.of(syncId);
	}
}
