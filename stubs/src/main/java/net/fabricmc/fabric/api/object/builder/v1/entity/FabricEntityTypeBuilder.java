// Stand-in for Fabric API's FabricEntityTypeBuilder.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
	private final class_1311 group;
	private final class_1299.class_4049<T> factory;
	private class_4048 dimensions = class_4048.method_18385(0.25f, 0.25f);
	private int trackRange;
	private int updateRate;

	private FabricEntityTypeBuilder(class_1311 group, class_1299.class_4049<T> factory) {
		this.group = group;
		this.factory = factory;
	}

	public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.class_4049<T> factory) {
		return new FabricEntityTypeBuilder<>(group, factory);
	}

	public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
		this.dimensions = dimensions;
		return this;
	}

	public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) {
		this.trackRange = range;
		return this;
	}

	public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
		this.updateRate = rate;
		return this;
	}

	// Typed by its target, as the mod's registration assigns it.
	@SuppressWarnings("unchecked")
	public <E extends T> class_1299<E> build() {
		// Track range and update rate only go into the type's name text; Fabric's builder sets
		// them as the type's tracking values.
		return (class_1299<E>) new class_1299<>(factory, group, dimensions, "range " + trackRange + ", rate " + updateRate);
	}
}
