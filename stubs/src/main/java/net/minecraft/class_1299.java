// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new, class_1311.field_17715, class_4048.method_18385(0.0f, 0.0f), "lightning_bolt");
	public static final class_1299<class_1297> field_6068 = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.25f, 0.25f), "snowball");
	public static final class_1299<class_1642> ZOMBIE = new class_1299<>(class_1642::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.95f), "zombie");
	public static final class_1299<class_1542> ITEM = new class_1299<>(class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25f, 0.25f), "item");
	public static final class_1299<class_1667> ARROW = new class_1299<>(class_1667::new, class_1311.field_17715, class_4048.method_18385(0.5f, 0.5f), "arrow");
	public static final class_1299<class_1541> TNT = new class_1299<>(class_1541::new, class_1311.field_17715, class_4048.method_18385(0.98f, 0.98f), "tnt");
	public static final class_1299<class_1657> PLAYER = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f), "player");

	private final class_4049<T> factory;
	private final class_4048 dimensions;
	private final String name;

	/**
	 * The spawn group is not kept, unlike the game's type, which reports it.
	 */
	public class_1299(class_4049<T> factory, class_1311 group, class_4048 dimensions, String name) {
		this.factory = factory;
		this.dimensions = dimensions;
		this.name = name;
	}

	public class_4048 method_18386() {
		return dimensions;
	}

	public T create(class_1937 world) {
		// With a null factory, as snowball and player have, this throws NullPointerException; the
		// game's player type gives null here.
		return factory.create(this, world);
	}

	@Override
	public String toString() {
		return name;
	}

	// Stand-in for Minecraft's EntityType.EntityFactory (class_1299.class_4049); the raw type lets the mod's overloaded constructors fit.
	@SuppressWarnings("rawtypes")
	public interface class_4049<T extends class_1297> {
		T create(class_1299 type, class_1937 world);
	}
}
