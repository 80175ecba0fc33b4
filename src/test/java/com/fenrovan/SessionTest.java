/*
 * Checks how joining a world, the frame rate and leaving change the client's shared Options: what
 * joining lightens, how the render distance and effects drop while FPS is low and rise again when
 * it recovers, and what leaving puts back. The client and its options are built once for the
 * class, and each test joins its own world.
 */
package com.fenrovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrovan.example.Example;
import com.fenrovan.util.FpsTracker;

import java.nio.file.Files;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ParticleStatus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SessionTest {
	static Minecraft client;
	static Options options;

	@BeforeAll
	static void start() throws Exception {
		Files.deleteIfExists(StartTest.FILE);
		client = new Minecraft();
		options = client.options;
	}

	@Test
	void joiningLightensOptionsAndLeavingRestoresWhatLowFpsLowered() throws Exception {
		// Blend radius starts at 7, so the 4 read after joining shows that the join step lowered
		// it.
		options.biomeBlendRadius().set(7);
		client.joinWorld(new ClientLevel(), new LocalPlayer());
		assertEquals(CloudStatus.FAST, options.cloudStatus().get());
		assertEquals(4, options.biomeBlendRadius().get());
		assertEquals(3, options.mipmapLevels().get());

		Example.frames(client, 3000, 40);
		assertEquals(false, options.entityShadows().get());
		assertEquals(0.45, options.entityDistanceScaling().get());
		assertEquals(ParticleStatus.MINIMAL, options.particles().get());

		// Leaving is checked only on the three values the low-FPS step lowered; clouds, blend and
		// mipmaps are not asserted here.
		client.disconnect();
		assertEquals(true, options.entityShadows().get());
		assertEquals(1.0, options.entityDistanceScaling().get());
		assertEquals(ParticleStatus.ALL, options.particles().get());
	}

	@Test
	void distancesFallWithTheFpsWithinTheLimitsAndRecover() throws Exception {
		client.joinWorld(new ClientLevel(), new LocalPlayer());
		Example.frames(client, 1500, 1);
		assertTrue(FpsTracker.getFps() > 85, "FPS " + FpsTracker.getFps());
		// The 10 here and the 6 to 8 band below sit in the first-start preset's range of 6 to 10
		// that StartTest asserts.
		assertEquals(10, options.renderDistance().get());

		Example.frames(client, 3000, 40);
		assertTrue(FpsTracker.getFps() < 30, "FPS " + FpsTracker.getFps());
		int lowered = options.renderDistance().get();
		assertTrue(lowered >= 6 && lowered <= 8, "render distance " + lowered);
		assertEquals(10, options.simulationDistance().get());
		assertEquals(false, options.entityShadows().get());
		// A distance set by hand below that range is left alone while FPS stays low.
		options.renderDistance().set(4);
		Example.frames(client, 1000, 40);
		assertEquals(4, options.renderDistance().get());

		Example.frames(client, 2500, 1);
		assertEquals(10, options.renderDistance().get());
		assertEquals(12, options.simulationDistance().get());
		assertEquals(true, options.entityShadows().get());
		// Likewise 12, above the range's top of 10, is not pulled down while FPS is high.
		options.renderDistance().set(12);
		Example.frames(client, 500, 1);
		assertEquals(12, options.renderDistance().get());
		client.disconnect();
	}

	@Test
	void smartRenderOffKeepsTheRenderDistance() throws Exception {
		FenroVan.CONFIG.smartRender = false;
		client.joinWorld(new ClientLevel(), new LocalPlayer());
		int before = options.renderDistance().get();
		Example.frames(client, 3000, 40);
		assertEquals(before, options.renderDistance().get());
		client.disconnect();
		FenroVan.CONFIG.smartRender = true;
	}
}
