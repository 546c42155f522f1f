// Stand-in for Minecraft's MinecraftServer: a task queue, a command source, a command manager and spawn protection.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class MinecraftServer {
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final class_2170 commandManager = new class_2170();
	// The server's spawn-protection radius setting.
	public int spawnProtection;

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

	// Blocks within spawnProtection of x 0, z 0 are protected; 0 protects none.
	public boolean method_3785(class_3218 world, class_2338 pos, class_1657 player) {
		return Math.max(Math.abs(pos.method_10263()), Math.abs(pos.method_10260())) < spawnProtection;
	}
}
