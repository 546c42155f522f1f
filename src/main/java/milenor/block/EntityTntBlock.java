/*
 * Block that removes itself and calls prime when it is placed or updated while method_49803 holds,
 * when it is hit by an explosion, broken, used with one of two items, or struck by a burning
 * projectile. prime lays out ten EntityTntEntity instances in a 5 by 2 grid centred on the block
 * and drops each one onto the first filled block below its own column. prime does nothing when
 * world.field_9236 is true, so entities are only spawned when that flag is false. After priming,
 * the callers clear the block with method_8650.
 */
package milenor.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

import milenor.entity.EntityTntEntity;

public class EntityTntBlock extends class_2248 {
	public EntityTntBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	/**
	 * igniter is null for power and explosion triggers; otherwise it is the player or the living
	 * owner of the projectile, and every spawned entity gets that same igniter.
	 */
	public static void prime(class_1937 world, class_2338 pos, @Nullable class_1309 igniter) {
		if (world.field_9236) {
			return;
		}

		double baseX = pos.method_10263() + 0.5;
		double baseY = pos.method_10264();
		double baseZ = pos.method_10260() + 0.5;
		// The grid's x offsets are -1.24, -0.62, 0, 0.62 and 1.24 from the block centre, and its z
		// offsets are ±0.31, so the ten spawns span about 2.5 by 0.62 blocks.
		double spacing = 0.62;
		double rowOffset = spacing * 0.5;
		double[][] offsets = new double[][]{
			{-spacing * 2.0, 0.0, -rowOffset},
			{-spacing, 0.0, -rowOffset},
			{0.0, 0.0, -rowOffset},
			{spacing, 0.0, -rowOffset},
			{spacing * 2.0, 0.0, -rowOffset},
			{-spacing * 2.0, 0.0, rowOffset},
			{-spacing, 0.0, rowOffset},
			{0.0, 0.0, rowOffset},
			{spacing, 0.0, rowOffset},
			{spacing * 2.0, 0.0, rowOffset}
		};
		for (double[] o : offsets) {
			// The column is floored from the offset position: centre x 10.5 with offset -1.24
			// gives 9.26, which is column 9.
			class_2338 samplePos = new class_2338(
				class_3532.method_15357(baseX + o[0]),
				class_3532.method_15357(baseY),
				class_3532.method_15357(baseZ + o[2])
			);
			class_2338 groundPos = findGroundBelow(world, samplePos, 20);
			// Only the ground cursor's whole block y is used, while x and z keep their fractional
			// offsets.
			double spawnY = groundPos.method_10264();

			EntityTntEntity entity = new EntityTntEntity(world, baseX + o[0], spawnY, baseZ + o[2], igniter);
			world.method_8649(entity);
		}

		world.method_8396(
			null,
			pos,
			class_3417.field_15079,
			class_3419.field_15245,
			1.0f,
			1.0f
		);
	}

	/**
	 * Moves the cursor down while the block below reports method_26215 true, for at most maxDrop
	 * steps. Example: starting at y 64 with 63 and 62 empty and 61 filled, it returns y 62. It
	 * also stops when the block below is at or under world bottom + 1. The early returns give back
	 * the mutable cursor itself, and the last one returns a copy; prime only reads its y.
	 */
	private static class_2338 findGroundBelow(class_1937 world, class_2338 startPos, int maxDrop) {
		class_2338.class_2339 cursor = startPos.method_25503();
		for (int i = 0; i < maxDrop; i++) {
			class_2338 below = cursor.method_10074();
			if (below.method_10264() <= world.method_31607() + 1) {
				return cursor;
			}
			class_2680 belowState = world.method_8320(below);
			if (!belowState.method_26215()) {
				return cursor;
			}
			cursor.method_10101(below);
		}
		return cursor.method_10062();
	}

	@Override
	public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
		// Fires only when the previous state was a different block and method_49803 is true for
		// pos, so a state change within this same block does not prime.
		if (!oldState.method_27852(state.method_26204()) && world.method_49803(pos)) {
			prime(world, pos, null);
			world.method_8650(pos, false);
		}
	}

	@Override
	public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
		prime(world, pos, null);
	}

	@Override
	public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 fromPos, boolean notify) {
		if (world.method_49803(pos)) {
			prime(world, pos, null);
			world.method_8650(pos, false);
		}
	}

	@Override
	public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		// Skipped when field_9236 is true or when method_7337 is true for the breaking player.
		if (!world.field_9236 && !player.method_7337()) {
			prime(world, pos, player);
			world.method_8650(pos, false);
		}
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		class_1799 stack = player.method_5998(hand);
		// Only the two listed items prime the block; anything else returns field_5811 and leaves
		// the block untouched.
		if (!stack.method_31574(class_1802.field_8884) && !stack.method_31574(class_1802.field_8814)) {
			return class_1269.field_5811;
		}

		prime(world, pos, player);
		world.method_8650(pos, false);
		// Cost of use: field_8884 loses one point of durability through method_7956, with a
		// callback for when it breaks, and field_8814 shrinks by one. Neither cost applies when
		// method_7337 is true.
		if (!player.method_7337()) {
			if (stack.method_31574(class_1802.field_8884)) {
				stack.method_7956(1, player, p -> p.method_20236(hand));
			} else {
				stack.method_7934(1);
			}
		}
		return class_1269.method_29236(world.field_9236);
	}

	@Override
	public void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
		// Only projectiles for which method_5809 is true and that may modify the position
		// (method_36971) prime the block; the owner counts as the igniter only if it is a class_1309.
		class_2338 pos = hit.method_17777();
		if (projectile.method_5809() && projectile.method_36971(world, pos)) {
			class_1309 igniter = projectile.method_24921() instanceof class_1309 living ? living : null;
			prime(world, pos, igniter);
			world.method_8650(pos, false);
		}
	}
}
