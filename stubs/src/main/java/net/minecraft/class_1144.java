// Stand-in for Minecraft's SoundManager (class_1144): keeps played instances, ticks moving ones, drops finished ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	private final List<class_1113> playing = new ArrayList<>();

	public void method_4873(class_1113 sound) {
		if (!sound.method_4793()) {
			playing.add(sound);
		}
	}

	public boolean method_4877(class_1113 sound) {
		return playing.contains(sound);
	}

	public List<class_1113> getPlaying() {
		return playing;
	}

	public void tick() {
		for (class_1113 sound : new ArrayList<>(playing)) {
			if (sound instanceof class_1101 moving && !moving.method_4793()) {
				moving.method_16896();
			}
		}
		playing.removeIf(class_1113::method_4793);
	}
}
