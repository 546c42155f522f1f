// Stand-in for Minecraft's EntitySpawnS2CPacket (class_2604): the client makes a copy of the same type and place.
package net.minecraft;

public class class_2604 implements class_2596<class_2602> {
	private final class_1297 entity;

	public class_2604(class_1297 entity) {
		this.entity = entity;
	}

	@Override
	public void applyTo(class_638 clientWorld) {
		class_1297 copy = entity.getType().create(clientWorld);
		copy.syncFrom(entity);
		clientWorld.addTracked(entity.method_5628(), copy);
	}
}
