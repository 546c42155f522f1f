// Stand-in for Minecraft's MutableText (class_5250): a literal with its formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
	private final String text;
	private final List<class_124> formattings = new ArrayList<>();

	class_5250(String text) {
		this.text = text;
	}

	public class_5250 method_27692(class_124 formatting) {
		formattings.add(formatting);
		return this;
	}

	@Override
	public String getString() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		// Formatting order and repeats count here; Minecraft compares the resulting style.
		return o instanceof class_5250 t && t.text.equals(text) && t.formattings.equals(formattings);
	}

	@Override
	public int hashCode() {
		return text.hashCode() * 31 + formattings.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
