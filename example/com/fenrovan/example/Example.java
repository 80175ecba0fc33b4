/*
 * Drives a scripted client session and prints what the mod changes at each step. main joins a
 * world, puts the player in a boat and runs fast, slow and fast bursts through frames. After each
 * burst, report prints FpsTracker's rate and the options, and in between draw probes name tags,
 * entity and block entity culling and particle spawning. It then edits three settings through set,
 * saves and prints the config before leaving and stopping.
 */
package com.fenrovan.example;

import com.fenrovan.util.FpsTracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleLimit;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Plays the host's part for one session of Performance+: the game starts the mod, the player
 * joins a world at the origin looking along z, plays at a high and then a low frame rate,
 * opens the settings and leaves.
 */
public final class Example {
	/**
	 * Shared by draw and drawn, so the name and culling probes all go through one renderer
	 * instance.
	 */
	public static final EntityRenderer RENDERER = new EntityRenderer();

	private Example() {
	}

	public static void main(String[] args) throws Exception {
		Path configFile = Path.of("config", "fenrovan.json");
		// Removing the old file first means the text printed below is what this start wrote, not
		// what a previous run left.
		Files.deleteIfExists(configFile);
		Minecraft client = new Minecraft();
		// readString throws if the client's startup did not create the file.
		System.out.println("Started, config/fenrovan.json:\n" + Files.readString(configFile));
		report("Before joining", client);
		LocalPlayer player = new LocalPlayer();
		client.joinWorld(new ClientLevel(), player);
		report("Joined a world", client);
		// Gives the player a vehicle, which draw reads back through getVehicle, so this must
		// happen before the first draw.
		player.startRiding(new Boat());

		frames(client, 2500, 1);
		report("Fast frames", client);
		draw(client, player);
		// A 40 ms sleep caps the loop near 25 frames a second, against hundreds with the 1 ms
		// sleep.
		frames(client, 3000, 40);
		report("Slow frames", client);
		draw(client, player);
		frames(client, 2500, 1);
		report("Fast frames again", client);

		client.openModSettings();
		// The cast throws ClassCastException if the opened screen is of another kind.
		ClothConfigScreen screen = (ClothConfigScreen) client.screen;
		System.out.println("\nSettings screen: " + screen.title);
		for (ConfigCategory category : screen.categories) {
			for (AbstractConfigListEntry<?> entry : category.getEntries()) {
				System.out.println("  [" + category.getCategoryKey() + "] " + entry.getFieldName() + (entry.getValue() == null ? "" : " = " + entry.getValue()));
			}
		}
		set(screen, "Particle Control", false);
		set(screen, "Minimum Render Distance", 20);
		set(screen, "Maximum Render Distance", 8);
		// Values set above reach the config file only through this call.
		screen.saveAll();
		System.out.println("Particle Control off, minimum render distance 20, maximum 8, saved:\n" + Files.readString(configFile));

		client.disconnect();
		report("Left the world", client);
		client.stop();
	}

	/** Runs frames for about the given time, sleeping between them. */
	public static void frames(Minecraft client, long millis, long sleepMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			client.runTick(true);
			// The sleep follows each frame, and the last frame may begin just before end, so a
			// burst can run slightly past millis.
			Thread.sleep(sleepMillis);
		}
	}

	private static void report(String step, Minecraft client) {
		System.out.printf("%-18s FPS %4d | %s%n", step, FpsTracker.getFps(), client.options);
	}

	private static void draw(Minecraft client, LocalPlayer player) {
		System.out.print("  names shown at");
		for (int blocks : new int[] {8, 14, 20, 40}) {
			// shouldShowName takes a squared distance, so each block count is squared first: 20
			// blocks becomes 400.
			System.out.print(" " + blocks + " blocks: " + RENDERER.shouldShowName(player, blocks * blocks));
		}
		System.out.print("\n  entities drawn:");
		Entity[] entities = {new Player(), new ItemEntity(), new ItemEntity(), player.getVehicle(), new Entity()};
		// Paired with entities by index; -10 puts the last entity behind the camera, and the
		// fourth entity is the boat from main.
		int[] ahead = {60, 10, 30, 45, -10};
		for (int i = 0; i < ahead.length; i++) {
			System.out.print(" " + entities[i] + " at " + ahead[i] + ": " + drawn(entities[i], ahead[i]));
		}
		System.out.println("\n  block entities drawn of those at 10, 30, 38, 50 blocks: " + blockEntitiesDrawn(10, 30, 38, 50));
		ParticleEngine engine = client.particleEngine;
		for (int wave = 0; wave < 2; wave++) {
			int before = engine.particles.size();
			for (int i = 0; i < 1000; i++) {
				// Each wave asks for 1000 particles; the printed counts show how many the engine
				// accepted.
				engine.createParticle(new ParticleOptions(new ParticleLimit(10000)), 0, 1, 2, 0, 0.1, 0);
			}
			System.out.printf("  1000 particles spawned: %d added, %d in the engine%n", engine.particles.size() - before, engine.particles.size());
		}
	}

	/** Whether the entity renderer draws the entity this many blocks ahead of the camera. */
	public static boolean drawn(Entity entity, int ahead) {
		// The camera sits at the origin looking along +z, so the entity's squared distance from
		// the passed camera point is ahead squared, 900 at 30.
		entity.setPos(0, 0, ahead);
		return RENDERER.shouldRender(entity, new Frustum(new Vec3(0, 0, 0), new Vec3(0, 0, 1)), 0, 0, 0);
	}

	/** The distances of the block entities that the dispatcher draws, of those this many blocks ahead. */
	public static List<Integer> blockEntitiesDrawn(int... distances) {
		BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
		// prepare sets the camera at the origin and empties drawn, so each call reports only its
		// own renders.
		dispatcher.prepare(new Vec3(0, 0, 0));
		for (int distance : distances) {
			dispatcher.render(new BlockEntity(new BlockPos(0, 0, distance)), 0);
		}
		// Gives the z of each recorded block entity in render order; any that were not recorded
		// are left out.
		return dispatcher.drawn.stream().map(blockEntity -> blockEntity.getBlockPos().z()).toList();
	}

	/** Sets the value of the screen's entry with this text. */
	@SuppressWarnings("unchecked")
	public static <T> void set(ClothConfigScreen screen, String text, T value) {
		for (ConfigCategory category : screen.categories) {
			for (AbstractConfigListEntry<?> entry : category.getEntries()) {
				// Every entry whose shown text matches gets the value, not just the first; the
				// unchecked cast means a value of the wrong type is not caught here.
				if (entry.getFieldName().getString().equals(text)) ((AbstractConfigListEntry<T>) entry).setValue(value);
			}
		}
	}
}
