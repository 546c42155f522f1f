// Stand-in for Minecraft's CommandManager (class_2170): runs `function` files and `recipe give @s` from the data on the class path.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2170 {
	private static final Logger LOGGER = LoggerFactory.getLogger("CommandManager");

	public int method_44252(class_2168 source, String command) {
		command = command.startsWith("/") ? command.substring(1) : command;
		String[] parts = command.trim().split("\\s+");
		// Only these two command forms run here; the game parses every registered command.
		if (parts.length == 2 && parts[0].equals("function")) {
			class_2960 id = new class_2960(parts[1]);
			InputStream in = resource("data/" + id.method_12836() + "/functions/" + id.method_12832() + ".mcfunction");
			if (in != null) {
				int count = 0;
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					for (String line; (line = reader.readLine()) != null; ) {
						if (!line.isBlank() && !line.trim().startsWith("#")) {
							count += method_44252(source, line.trim());
						}
					}
				} catch (IOException e) {
					LOGGER.error("Could not read function {}", id, e);
					return 0;
				}
				return count;
			}
		} else if (parts.length == 4 && parts[0].equals("recipe") && parts[1].equals("give") && parts[2].equals("@s")) {
			class_2960 id = new class_2960(parts[3]);
			// The recipe is checked as a class-path file, not against the server's loaded recipes
			// as in the game.
			if (source.entity instanceof class_3222 player && resource("data/" + id.method_12836() + "/recipes/" + id.method_12832() + ".json") != null) {
				player.unlockedRecipes.add(id);
				return 1;
			}
		}
		LOGGER.error("Unknown or incomplete command: {}", command);
		return 0;
	}

	private static InputStream resource(String path) {
		return class_2170.class.getClassLoader().getResourceAsStream(path);
	}
}
