// The start: boots the game with the mod, places a puller, right-clicks it, turns it on, closes the screen,
// spawns mobs and items around it, ticks a few seconds and prints what happened.
package standin;

import java.util.ArrayList;
import java.util.List;

import milenor.TheGravityMobPuller;
import milenor.entity.GravityMobPullerBlockEntity;
import milenor.screen.GravityMobPullerScreenHandler;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

public final class Example {
	private Example() {
	}

	public static void main(String[] args) {
		Game game = Game.start();
		for (int x = -12; x <= 12; x++) {
			for (int z = -12; z <= 12; z++) {
				game.place(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
			}
		}
		class_2338 pos = new class_2338(0, 64, 0);
		game.place(pos, TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK.method_9564());
		game.movePlayers(3.5, 64, 0.5);
		game.useBlock(pos);
		System.out.println("Screen opened: " + game.client.field_1755.getClass().getSimpleName());
		((GravityMobPullerScreenHandler) game.clientPlayer.field_7512).setActive(true);
		game.client.field_1755.method_25419();
		List<class_1642> mobs = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			mobs.add(game.spawn(class_1299.ZOMBIE.create(game.world), 6.5 + i * 4, 64, 0.5));
		}
		game.spawn(new class_1542(game.world, 1.5, 64, 0.5, new class_1799(class_1802.field_8814, 5)), 1.5, 64, 0.5);
		game.tick(100);
		GravityMobPullerBlockEntity puller = (GravityMobPullerBlockEntity) game.world.method_8321(pos);
		System.out.println("Puller active: " + puller.isActive());
		for (class_1642 mob : mobs) {
			System.out.printf("Mob distance %.2f, health %.1f%n", mob.method_19538().method_1022(pos.method_46558()), mob.method_6032());
		}
		System.out.println("Stored in slot 0: " + puller.method_5438(0).method_7947() + " x " + puller.method_5438(0).method_7909());
		System.out.println("Sounds playing: " + game.client.method_1483().getPlaying().size());
		Frame.Result frame = Frame.render(game.clientWorld, 0.0f);
		int bufferVertices = frame.draws().stream().mapToInt(Frame.Draw::vertices).sum();
		System.out.println("Vertices drawn: " + (frame.recorder().total() + bufferVertices) + " (" + frame.draws().size() + " buffer draws)");
	}
}
