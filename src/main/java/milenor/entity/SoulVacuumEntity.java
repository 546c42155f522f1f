/*
 * Short-lived entity that travels from a start point to an end point along a slightly curved path
 * over 10 server ticks, then removes itself. configure must be called after construction to set
 * the endpoints and reset the life counter; until then both endpoints are the zero vector. Nothing
 * is written to or read from saved data.
 */
package milenor.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_3532;

public class SoulVacuumEntity extends class_1297 {
	private class_243 startPos;
	private class_243 endPos;
	private int life;

	public SoulVacuumEntity(class_1299<? extends SoulVacuumEntity> type, class_1937 world) {
		super(type, world);
		this.startPos = class_243.field_1353;
		this.endPos = class_243.field_1353;
		this.field_5960 = true;
	}

	public void configure(class_243 start, class_243 end) {
		this.startPos = start;
		this.endPos = end;
		this.method_33574(start);
		this.life = 0;
	}

	public void method_5773() {
		super.method_5773();
		if (!this.method_37908().field_9236) {
			++this.life;
			// Progress is life over 10, clamped to 0..1; e.g. tick 5 gives 0.5.
			double progress = class_3532.method_15350(this.life / 10.0D, 0.0D, 1.0D);
			class_243 path = this.endPos.method_1020(this.startPos);
			// Sideways bulge that fades out as the entity reaches its end point.
			class_243 curve = new class_243(-path.field_1350, path.field_1351 * 0.4D, path.field_1352).method_1029();
			// Bulge is sin(progress times 3.14) times (1 minus progress) times 0.45; at 0.5 that
			// is about 0.225 blocks, near zero at both ends.
			class_243 current = this.startPos.method_1019(path.method_1021(progress)).method_1019(curve.method_1021(class_3532.method_15374((float) progress * 3.14F) * (1.0D - progress) * 0.45D));
			this.method_33574(current);
			// Removed on the tick progress reaches 1, the tenth after configure.
			if (progress >= 1.0D) {
				this.method_31472();
			}
		}

	}

	protected void method_5693() {
	}

	protected void method_5749(class_2487 nbt) {
	}

	protected void method_5652(class_2487 nbt) {
	}

	/**
	 * Supplies the spawn packet for clients.
	 */
	public class_2596<class_2602> method_18002() {
		return new class_2604(this);
	}
}
