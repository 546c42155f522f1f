// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	public final MinecraftServer server;
	public final class_1297 entity;

	public class_2168(MinecraftServer server, class_1297 entity) {
		this.server = server;
		this.entity = entity;
	}

	public class_2168 method_9232(class_1297 entity) {
		return new class_2168(server, entity);
	}
}
