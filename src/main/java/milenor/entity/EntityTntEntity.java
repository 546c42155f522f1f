/*
 * A custom primed explosive that hovers, spins and sinks slowly while its fuse counts down, then
 * on the server kills every non-player living entity in a box around it, clears a sphere of blocks
 * into debris, lights fires on column tops and sets off nearby explosive blocks. Each tick lowers
 * the fuse, and the first tick at or below zero runs explodeCustom once. All instances share
 * static per-tick budgets, refilled by ensureBudgets when the world time changes, so several
 * blasts in one tick together stay under the caps. Chain ignition spawns new instances, which is
 * how blasts spread.
 */
package milenor.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

import milenor.TheGravityMobPuller;
import milenor.block.EntityTntBlock;

public class EntityTntEntity extends class_1541 {
	/**
	 * Set just before explodeCustom runs, because the fuse keeps falling below zero on later ticks
	 * and would otherwise trigger the blast again.
	 */
	private boolean exploded = false;
	/**
	 * World time of the last refill, compared with the current time in ensureBudgets.
	 */
	private static long budgetTick = -1L;
	/**
	 * Remaining block-removal, debris, chain-ignition and fire allowances for the current tick,
	 * shared by every instance and lowered with a floor of zero.
	 */
	private static int destroyBudget = 0;
	private static int debrisBudget = 0;
	private static int tntBudget = 0;
	private static int fireBudget = 0;

	// Refills the budgets shared by all explosions once per game tick.
	private static void ensureBudgets(class_1937 world) {
		// Only a change in time refills, so a second blast in the same tick sees what the first
		// left; e.g. after one blast removes 1200 blocks, another that tick can remove at most
		// 800.
		long now = world.method_8510();
		if (budgetTick != now) {
			budgetTick = now;
			destroyBudget = 2000;
			debrisBudget = 120;
			tntBudget = 40;
			fireBudget = 120;
		}
	}

	public EntityTntEntity(class_1299<? extends class_1541> type, class_1937 world) {
		super(type, world);
		// Starts with a 120-tick fuse, which the renderer's label shows as 6.0.
		this.method_6967(120);
		this.method_5875(true);
	}

	public EntityTntEntity(class_1937 world, double x, double y, double z, class_1309 igniter) {
		super(TheGravityMobPuller.ENTITY_TNT_ENTITY_TYPE, world);
		this.method_6967(120);
		this.method_5875(true);
		// Placed 0.2 above the given y, the same lift the tick applies when pushing out of solid
		// blocks.
		this.method_5808(x, y + 0.2D, z, this.method_36454(), this.method_36455());
	}

	/**
	 * Read by the renderer to pick the model.
	 */
	public class_2680 getBlockState() {
		return TheGravityMobPuller.ENTITY_TNT_BLOCK.method_9564();
	}

	public void method_5773() {
		class_1937 world = this.method_37908();
		double desiredY = this.method_23318();
		// On the first tick velocity is zeroed, so any initial motion is dropped.
		if (this.field_6012 == 0) {
			this.method_18799(class_243.field_1353);
		}

		// Velocity is cut to 85% each tick before moving, so any push fades out.
		this.method_18799(this.method_18798().method_1021(0.85D));
		this.method_5784(class_1313.field_6308, this.method_18798());
		class_2338 belowPos = this.method_24515().method_10074();
		// With air underneath, the target height falls by 0.25 per tick, a slow descent set
		// directly rather than through falling.
		if (world.method_8320(belowPos).method_26215()) {
			desiredY = this.method_23318() - 0.25D;
		}

		class_2338 checkPos = class_2338.method_49637(this.method_23317(), desiredY, this.method_23321());
		// If the target spot is solid, climb up to three blocks looking for air and settle 0.2
		// above the block reached; e.g. solid at 64 with air at 65 gives 65.2, and if 64 to 67 are
		// all solid it still ends at 67.2.
		if (!world.method_8320(checkPos).method_26215()) {
			class_2338 safePos = checkPos;

			for (int i = 0; i < 3 && !world.method_8320(safePos).method_26215(); ++i) {
				safePos = safePos.method_10084();
			}

			desiredY = safePos.method_10264() + 0.2D;
		}

		// Yaw and pitch advance 6 and 2.5 degrees per tick.
		this.method_36456(this.method_36454() + 6.0F);
		this.method_36457(this.method_36455() + 2.5F);
		// The height is set directly, overriding whatever y the move above produced.
		this.method_23327(this.method_23317(), desiredY, this.method_23321());
		int fuse = this.method_6969() - 1;
		this.method_6967(fuse);
		if (fuse <= 0 && !this.exploded) {
			this.exploded = true;
			this.explodeCustom();
		}

	}

	/**
	 * Walks down from startPos at most maxDrop steps and returns the lowest air position above a
	 * non-air block, stopping early one block above the world's minimum height; if startPos
	 * already sits on a block it is returned unchanged. Early returns hand back the mutable
	 * cursor, which the caller only reads the y of.
	 */
	private static class_2338 findGroundBelow(class_1937 world, class_2338 startPos, int maxDrop) {
		class_2338.class_2339 cursor = startPos.method_25503();

		for (int i = 0; i < maxDrop; ++i) {
			class_2338 below = cursor.method_10074();
			if (below.method_10264() <= world.method_31607() + 1) {
				return cursor;
			}

			if (!world.method_8320(below).method_26215()) {
				return cursor;
			}

			cursor.method_10101(below);
		}

		return cursor.method_10062();
	}

	/**
	 * Runs only on the server, in a fixed order: kill, chain ignition, clear blocks with debris,
	 * then fire. Chain ignition runs before clearing, so explosive blocks in the sphere are primed
	 * rather than thrown as debris.
	 */
	private void explodeCustom() {
		if (!this.method_37908().field_9236) {
			class_1937 world = this.method_37908();
			class_2338 centerPos = this.method_24515();
			// The centre is the middle of the block horizontally and its bottom vertically.
			double centerX = centerPos.method_10263() + 0.5D;
			double centerY = centerPos.method_10264();
			double centerZ = centerPos.method_10260() + 0.5D;
			int radius = 10;
			int radiusSq = radius * radius;
			ensureBudgets(world);
			int debrisCount = 0;
			// Each cap is the smaller of a fixed limit and what remains of the shared budget;
			// debris is limited to 120 by a fresh budget, since 140 is above the refill.
			int maxDebris = Math.min(140, debrisBudget);
			int destroyedBlocks = 0;
			int maxDestroyedBlocks = Math.min(1200, destroyBudget);
			int tntIgnited = 0;
			int maxTntIgnited = Math.min(64, tntBudget);
			// Box reaches radius plus 0.5 past the centre on every axis; e.g. centre x 10.5 gives
			// 0 to 21.
			class_238 killBox = new class_238(centerX - radius - 0.5D, centerY - radius - 0.5D, centerZ - radius - 0.5D, centerX + radius + 0.5D, centerY + radius + 0.5D, centerZ + radius + 0.5D);

			// Players are skipped; other living entities get health set to zero and then
			// method_5768.
			for (class_1297 entity : world.method_8335(this, killBox)) {
				if (entity instanceof class_1309 living) {
					if (!(entity instanceof class_1657)) {
						living.method_6033(0.0F);
						living.method_5768();
					}
				}
			}

			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dy = -radius; dy <= radius; ++dy) {
					for (int dz = -radius; dz <= radius; ++dz) {
						if (dx * dx + dy * dy + dz * dz <= radiusSq) {
							class_2338 pos = centerPos.method_10069(dx, dy, dz);
							class_2680 state = world.method_8320(pos);
							// Blocks matching field_10375 become air and are replaced by a new
							// instance dropped onto ground found within 24 blocks below, with an
							// 80-tick fuse; this mod's own block is primed through
							// EntityTntBlock.prime and then removed.
							if (tntIgnited < maxTntIgnited && state.method_27852(class_2246.field_10375)) {
								world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
								class_2338 groundPos = findGroundBelow(world, pos, 24);
								EntityTntEntity chainTnt = new EntityTntEntity(world, pos.method_10263() + 0.5D, groundPos.method_10264(), pos.method_10260() + 0.5D, null);
								chainTnt.method_6967(80);
								world.method_8649(chainTnt);
								++tntIgnited;
								tntBudget = Math.max(0, tntBudget - 1);
							} else if (tntIgnited < maxTntIgnited && state.method_27852(TheGravityMobPuller.ENTITY_TNT_BLOCK)) {
								EntityTntBlock.prime(world, pos, null);
								world.method_8650(pos, false);
								++tntIgnited;
								tntBudget = Math.max(0, tntBudget - 1);
							}
						}
					}
				}
			}

			// Visits every offset within distance 10 of the centre, a 21-wide cube filtered by
			// squared distance, removing non-air blocks until the destroy cap; each removed block
			// may spawn debris carrying its old state.
			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dy = -radius; dy <= radius; ++dy) {
					for (int dz = -radius; dz <= radius; ++dz) {
						if (dx * dx + dy * dy + dz * dz <= radiusSq) {
							class_2338 pos = centerPos.method_10069(dx, dy, dz);
							class_2680 state = world.method_8320(pos);
							if (!state.method_26215() && destroyedBlocks < maxDestroyedBlocks) {
								world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
								++destroyedBlocks;
								destroyBudget = Math.max(0, destroyBudget - 1);
								if (debrisCount < maxDebris) {
									this.spawnDebris(world, pos, state);
									++debrisCount;
									debrisBudget = Math.max(0, debrisBudget - 1);
								}
							}
						}
					}
				}
			}

			int firePlaced = 0;
			int maxFire = Math.min(200, fireBudget);

			// Sets fire on top of the highest solid block of each column in the circle.
			fireLoop:
			for (int dx = -radius; dx <= radius; ++dx) {
				for (int dz = -radius; dz <= radius; ++dz) {
					if (dx * dx + dz * dz <= radiusSq) {
						// Checked before each column, which adds at most one fire, so the count
						// never passes maxFire.
						if (firePlaced >= maxFire) {
							break fireLoop;
						}

						// Scans from dy 10 down to -10; the first non-air block passing
						// method_26216 ends the column, and fire goes above it only if that space
						// is air.
						for (int dy = radius; dy >= -radius; --dy) {
							class_2338 basePos = centerPos.method_10069(dx, dy, dz);
							class_2680 baseState = world.method_8320(basePos);
							if (!baseState.method_26215() && baseState.method_26216(world, basePos)) {
								class_2338 firePos = basePos.method_10084();
								if (world.method_8320(firePos).method_26215()) {
									world.method_8652(firePos, class_2246.field_10036.method_9564(), 3);
									++firePlaced;
									fireBudget = Math.max(0, fireBudget - 1);
								}
								break;
							}
						}
					}
				}
			}

			// Played once at the centre after all phases, volume 4.5 and pitch 0.85.
			world.method_8396(null, centerPos, class_3417.field_15152, class_3419.field_15245, 4.5F, 0.85F);
			this.method_31472();
		}
	}

	/**
	 * Launches the debris from the block's centre-bottom mostly upward: vertical speed 3.2 to 5.0,
	 * each horizontal component within plus or minus 0.6.
	 */
	private void spawnDebris(class_1937 world, class_2338 pos, class_2680 state) {
		BlackHoleDebrisEntity debris = new BlackHoleDebrisEntity(TheGravityMobPuller.BLACK_HOLE_DEBRIS_ENTITY_TYPE, world);
		debris.method_5814(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D);
		debris.setBlockState(state);
		double spread = 0.6D;
		debris.method_18800((this.field_5974.method_43058() - 0.5D) * spread * 2.0D, 3.2D + this.field_5974.method_43058() * 1.8D, (this.field_5974.method_43058() - 0.5D) * spread * 2.0D);
		world.method_8649(debris);
	}

	@Nullable
	public class_1297 method_24921() {
		// Returns the igniter that the superclass method_6970 holds.
		return super.method_6970();
	}
}
