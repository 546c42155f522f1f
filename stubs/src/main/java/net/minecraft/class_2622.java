// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): carries the block entity's NBT to the client copy.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
	private final class_2338 pos;
	private final class_2487 nbt;

	private class_2622(class_2338 pos, class_2487 nbt) {
		this.pos = pos;
		this.nbt = nbt;
	}

	public static class_2622 method_38585(class_2586 blockEntity) {
		return new class_2622(blockEntity.method_11016(), blockEntity.method_16887());
	}

	@Override
	public void applyTo(class_638 clientWorld) {
		class_2586 be = clientWorld.method_8321(pos);
		if (be != null) {
			be.method_11014(nbt.copy());
		}
	}
}
