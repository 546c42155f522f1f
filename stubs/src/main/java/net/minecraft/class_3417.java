// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_26980 = of("block.amethyst_block.chime");
	public static final class_3414 field_15079 = of("entity.tnt.primed");
	public static final class_3414 field_15152 = of("entity.generic.explode");
	public static final class_3414 field_19199 = of("block.beacon.power_select");
	public static final class_3414 field_14873 = of("entity.snowball.throw");
	public static final class_3414 field_15103 = of("item.armor.equip_diamond");

	private class_3417() {
	}

	/**
	 * Unregistered here; Minecraft's adds each to the sound event registry.
	 */
	private static class_3414 of(String path) {
		return class_3414.method_47908(new class_2960("minecraft", path));
	}
}
