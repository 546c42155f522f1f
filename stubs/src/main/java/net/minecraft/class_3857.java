// Stand-in for Minecraft's ThrownItemEntity (class_3857): flies by its velocity with gravity and carries a stack.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
	private static final class_2940<class_1799> ITEM = class_2945.method_12791(class_3857.class, new class_2941<class_1799>() {
	});

	protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
		super(type, world);
	}

	protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
		this(type, world);
		method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
		method_7432(owner);
	}

	protected abstract class_1792 method_16942();

	public void method_16940(class_1799 stack) {
		field_6011.method_12778(ITEM, stack.method_7972());
	}

	public class_1799 method_7495() {
		class_1799 stack = field_6011.method_12789(ITEM);
		return stack.method_7960() ? new class_1799(method_16942(), 1) : stack;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		flyAndCollide(method_5740() ? 0.0 : 0.03);
	}

	@Override
	protected void method_5693() {
		field_6011.method_12784(ITEM, class_1799.field_8037);
	}
}
