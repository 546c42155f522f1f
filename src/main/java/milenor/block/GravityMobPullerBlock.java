/*
 * Makes each placed puller a block with its own GravityMobPullerBlockEntity, gives the world that
 * entity's static tick method as the ticker, and opens the screen the block entity supplies when a
 * player uses the block on the server. The client side of the same use only reports a result, so
 * the menu is opened once, from the server.
 */
package milenor.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import milenor.TheGravityMobPuller;
import milenor.entity.GravityMobPullerBlockEntity;

public class GravityMobPullerBlock extends class_2237 {
	public GravityMobPullerBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		// Each puller gets a fresh block entity bound to its position and state, and all
		// per-puller data lives there.
		return new GravityMobPullerBlockEntity(pos, state);
	}

	// Drawn as a normal block model, so an inactive puller is still seen.
	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		// The requested type, the registered puller type and the tick method all go to
		// method_31618. The puller's ticking behaviour in the tests, such as collecting a dropped
		// stack into slot 0, depends on this tick running.
		return method_31618(type, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE, GravityMobPullerBlockEntity::tick);
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// The screen opens only on the server, and only when the block entity at pos is a
		// class_3908. Any other block entity there, or none, leaves the use without a menu.
		if (!world.field_9236 && world.method_8321(pos) instanceof class_3908 factory) {
			player.method_17355(factory);
		}
		// The result depends only on which side runs the call, so PullerScreenTest sees two
		// different results from one use.
		return class_1269.method_29236(world.field_9236);
	}
}
