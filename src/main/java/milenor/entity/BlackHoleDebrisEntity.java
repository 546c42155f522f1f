/*
 * Tumbling debris that carries a block state id in tracked data, drifts and falls with random
 * jitter, and starts a ring shockwave the first time it is on the ground after a short random
 * arming delay. While field_9236 is false, each shockwave tick grows the ring by one block every
 * two ticks. Each of those ticks clears blocks on the ring, spawns particles, and pushes nearby
 * entities outward, until the radius passes 7 and the entity removes itself. The block state id is
 * saved to and loaded from NBT, and the renderer draws it through getBlockState.
 */
package milenor.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.joml.Vector3f;

public class BlackHoleDebrisEntity extends class_1297 {
	/**
	 * Stored as the int id from class_2248.method_9507 so it goes through the data tracker;
	 * method_5693 sets its default to the default state of field_10340.
	 */
	private static final class_2940<Integer> BLOCK_STATE_ID = class_2945.method_12791(
		BlackHoleDebrisEntity.class,
		class_2943.field_13327
	);

	private boolean shockwaveActive = false;
	private int shockwaveTick = 0;
	private double impactX;
	private double impactY;
	private double impactZ;
	/**
	 * A random arming delay of 8 to 19 ticks, so debris spawned already on the ground still waits
	 * before its shockwave.
	 */
	private int armTicks = 8 + (int) (Math.random() * 12);
	private boolean impacted = false;

	public BlackHoleDebrisEntity(class_1299<? extends BlackHoleDebrisEntity> type, class_1937 world) {
		super(type, world);
	}

	public void setBlockState(class_2680 state) {
		// A null state is ignored and the previous id is kept.
		if (state == null) {
			return;
		}
		this.field_6011.method_12778(BLOCK_STATE_ID, class_2248.method_9507(state));
	}

	public class_2680 getBlockState() {
		return class_2248.method_9531(this.field_6011.method_12789(BLOCK_STATE_ID));
	}

	@Override
	protected void method_5693() {
		this.field_6011.method_12784(BLOCK_STATE_ID, class_2248.method_9507(class_2246.field_10340.method_9564()));
	}

	@Override
	public void method_5773() {
		super.method_5773();

		if (this.method_31481()) {
			return;
		}

		// Random spin every tick: 10 to 34 is added to one angle and 8 to 27 to the other.
		method_36456(this.method_36454() + (10 + this.field_5974.method_43048(25)));
		method_36457(this.method_36455() + (8 + this.field_5974.method_43048(20)));
		if (armTicks > 0) {
			armTicks--;
		}

		if (!this.method_24828()) {
			// While airborne: horizontal drift of up to ±0.05 per axis, a downward pull of 0.05 to
			// 0.11, and on one tick in eight a kick of up to ±0.175 per axis.
			double tx = (this.field_5974.method_43058() - 0.5) * 0.1;
			double tz = (this.field_5974.method_43058() - 0.5) * 0.1;
			double g = -0.05 - this.field_5974.method_43058() * 0.06;
			this.method_18799(this.method_18798().method_1031(tx, g, tz));
			if (this.field_5974.method_43048(8) == 0) {
				this.method_18799(this.method_18798().method_1031((this.field_5974.method_43058() - 0.5) * 0.35, 0.0, (this.field_5974.method_43058() - 0.5) * 0.35));
			}
		}
		this.method_5784(class_1313.field_6308, this.method_18798());
		// After damping, a fall faster than 0.25 gets an extra 0.32 downward. Example: vy -0.3 ×
		// 0.95 = -0.285, which becomes -0.605.
		this.method_18799(this.method_18798().method_1021(0.95));
		if (this.method_18798().field_1351 < -0.25) {
			this.method_18799(this.method_18798().method_1031(0.0, -0.32, 0.0));
		}

		// impacted makes this one-shot; it needs the arming delay to have run out and method_24828
		// to be true.
		if (!impacted && armTicks == 0 && this.method_24828()) {
			impacted = true;
			startShockwave();
		}

		if (shockwaveActive && !this.method_37908().field_9236) {
			runShockwaveTick();
		}
	}

	private void startShockwave() {
		// The centre is fixed at landing, so the ring stays in place even if the debris keeps
		// moving.
		this.impactX = this.method_23317();
		this.impactY = this.method_23318();
		this.impactZ = this.method_23321();
		this.shockwaveActive = true;
		this.shockwaveTick = 0;
	}

	private void runShockwaveTick() {
		class_1937 world = this.method_37908();
		shockwaveTick++;
		// The radius is tick / 2. Tick 1 gives radius 0 and ticks 14 and 15 give radius 7. Tick 16
		// gives 8, which ends the shockwave, so there are 15 ring ticks.
		int r = shockwaveTick / 2;
		int maxR = 7;

		if (r > maxR) {
			shockwaveActive = false;
			this.method_31472();
			return;
		}
		// Clear a one-block-wide ring at the current radius, on the impact layer and the one below
		for (int dy = 0; dy >= -1; dy--) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					double dist = Math.sqrt(dx * dx + dz * dz);
					// Keeps the cells where r - 1 ≤ dist ≤ r. For r 3, (3,0) at 3 and (2,2) at
					// 2.83 are kept, while (1,1) at 1.41 is skipped; r 0 keeps only the centre.
					if (dist > r || dist < r - 1) {
						continue;
					}
					class_2338 pos = class_2338.method_49637(impactX + dx, impactY + dy, impactZ + dz);
					class_2680 state = world.method_8320(pos);
					if (!state.method_26215()) {
						world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
					}
				}
			}
		}

		if (world instanceof class_3218 server) {
			// 90 particles per tick, spread by r × 0.9 horizontally and 0.2 vertically, with speed
			// 0.
			server.method_14199(
				new class_2390(
					new Vector3f(0.72f, 0.20f, 0.95f), 1.6f
				),
				impactX, impactY + 0.2, impactZ,
				90, r * 0.9, 0.2, r * 0.9, 0.0
			);
		}

		// The search box reaches 2 blocks past the ring and ±2 vertically, and excludes this
		// entity.
		for (class_1297 e : world.method_8335(this, new class_238(
			impactX - r - 2.0,
			impactY - 2.0,
			impactZ - r - 2.0,
			impactX + r + 2.0,
			impactY + 2.0,
			impactZ + r + 2.0
		))) {
			double ex = e.method_23317() - impactX;
			double ez = e.method_23321() - impactZ;
			double d = Math.sqrt(ex * ex + ez * ez);
			// Affects entities in the band r - 1.2 < d < r + 0.8. The d > 0.01 check avoids
			// dividing by nearly zero, and each tick in the band adds 0.35 outward and 0.12
			// upward.
			if (d < r + 0.8 && d > r - 1.2 && d > 0.01) {
				ex /= d;
				ez /= d;
				e.method_5762(ex * 0.35, 0.12, ez * 0.35);
			}
		}
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		// Only the block state id is read or written in NBT; arming, impact and shockwave progress
		// are not.
		if (nbt.method_10545("BlockState")) {
			this.field_6011.method_12778(BLOCK_STATE_ID, nbt.method_10550("BlockState"));
		}
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		nbt.method_10569("BlockState", this.field_6011.method_12789(BLOCK_STATE_ID));
	}

	@Override
	public class_2596<class_2602> method_18002() {
		return new class_2604(this);
	}
}
