// Stand-in for Minecraft's MinecraftServer: a task queue, a command source and a command manager.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

public class MinecraftServer {
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final class_2170 commandManager = new class_2170();

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		Runnable task;
		while ((task = tasks.poll()) != null) {
			task.run();
		}
	}

	public class_2168 method_3739() {
		return new class_2168(this, null);
	}

	public class_2170 method_3734() {
		return commandManager;
	}
}
