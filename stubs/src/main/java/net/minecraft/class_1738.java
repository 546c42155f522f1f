// Stand-in for Minecraft's ArmorItem (class_1738).
package net.minecraft;

public class class_1738 extends class_1792 {
	private final class_1741 material;
	private final class_8051 type;

	public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
		super(settings.maxDamageIfAbsent(material.method_48402(type)));
		this.material = material;
		this.type = type;
	}

	public class_1741 method_7686() {
		return material;
	}

	public class_8051 method_48398() {
		return type;
	}

	// Stand-in for Minecraft's ArmorItem.Type (class_1738.class_8051).
	public enum class_8051 {
		field_41934("helmet"),
		field_41935("chestplate"),
		field_41936("leggings"),
		field_41937("boots");

		private final String name;

		class_8051(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
