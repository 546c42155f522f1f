// Stand-in for Minecraft's MinecraftClient (class_310): world, player, screen, sounds and a task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_638 field_1687;
	public class_746 field_1724;
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private class_1144 soundManager = new class_1144();
	private final class_1041 window = new class_1041();
	private final class_776 blockRenderManager = new class_776();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	// Joins a fresh client world and player.
	public void reset(class_638 world, class_746 player) {
		if (field_1755 != null) {
			field_1755.method_25432();
		}
		field_1755 = null;
		field_1687 = world;
		field_1724 = player;
		soundManager = new class_1144();
		tasks.clear();
	}

	public void method_1507(class_437 screen) {
		if (field_1755 != null) {
			field_1755.method_25432();
		}
		field_1755 = screen;
		if (screen != null) {
			// Fixed 640 by 360 here, where Minecraft passes the window's scaled width and height.
			screen.method_25423(this, 640, 360);
		}
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_776 method_1541() {
		return blockRenderManager;
	}

	public class_1297 method_1560() {
		// Always the player here, unlike Minecraft's separate camera entity.
		return field_1724;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		Runnable task;
		while ((task = tasks.poll()) != null) {
			task.run();
		}
	}
}
