// Stand-in for Minecraft's SwordItem (class_1829).
package net.minecraft;

public class class_1829 extends class_1792 {
	public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
		super(settings.maxDamageIfAbsent(material.method_8025()));
	}

	/** postHit: the sword loses one point of durability through the attacker. */
	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		stack.method_7956(1, attacker, e -> {
		});
		return true;
	}
}
