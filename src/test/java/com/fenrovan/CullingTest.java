/*
 * Checks which entities, block entities, nametags and particles the mod lets through once a client
 * has joined a world, with culling switches on and off and after low-FPS frames. The tests share
 * one static client and player and the global FenroVan.CONFIG, and each test that changes a
 * setting sets it back at its end.
 */
package com.fenrovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.fenrovan.example.Example.RENDERER;
import static com.fenrovan.example.Example.blockEntitiesDrawn;
import static com.fenrovan.example.Example.drawn;

import com.fenrovan.culling.EntityCullingSystem;
import com.fenrovan.example.Example;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleLimit;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CullingTest {
	static Minecraft client;
	static LocalPlayer player = new LocalPlayer();

	@BeforeAll
	static void start() throws Exception {
		// Removing the saved config before the client starts the mod's entrypoints gives this
		// class the first-start settings rather than values another test class saved.
		Files.deleteIfExists(StartTest.FILE);
		client = new Minecraft();
		client.joinWorld(new ClientLevel(), player);
	}

	@Test
	void playersAndTheRiddenVehicleAreKeptAndOthersCutByKindAndDistance() {
		assertTrue(drawn(new Player(), 100));
		Boat ridden = new Boat();
		player.startRiding(ridden);
		assertTrue(drawn(ridden, 100));
		// A plain entity is kept at 35 and cut at 45, but boats and items are already cut at 25,
		// so the limit depends on the entity's kind.
		assertTrue(drawn(new Entity(), 35));
		assertFalse(drawn(new Entity(), 45));
		assertFalse(drawn(new Boat(), 25));
		assertFalse(drawn(new ItemEntity(), 25));
	}

	@Test
	void unseenEntitiesAreCulledBeyondTheHiddenDistance() {
		FenroVan.CONFIG.hiddenCullDistance = 3;
		// Distances go in squared: 2 and 4 blocks lie either side of the hidden distance of 3.
		assertTrue(EntityCullingSystem.shouldRenderEntity(new Entity(), 2 * 2, false));
		assertFalse(EntityCullingSystem.shouldRenderEntity(new Entity(), 4 * 4, false));
		FenroVan.CONFIG.hiddenCullDistance = 6;
	}

	@Test
	void cullingSwitchesLeaveOnlyTheBuiltinLimits() {
		assertEquals(List.of(30), blockEntitiesDrawn(30, 50));
		FenroVan.CONFIG.entityCulling = false;
		FenroVan.CONFIG.blockEntityCulling = false;
		// With both switches off, an item at 45 and a block entity at 50 come through, while one
		// at 70 is still dropped by a built-in limit.
		assertTrue(drawn(new ItemEntity(), 45));
		assertEquals(List.of(30, 50), blockEntitiesDrawn(30, 50, 70));
		FenroVan.CONFIG.entityCulling = true;
		FenroVan.CONFIG.blockEntityCulling = true;
	}

	@Test
	void nametagsAreHiddenBeyondTheNametagAndBuiltinDistances() {
		assertTrue(RENDERER.shouldShowName(player, 10 * 10));
		assertFalse(RENDERER.shouldShowName(player, 20 * 20));
		FenroVan.CONFIG.nametagCulling = false;
		assertTrue(RENDERER.shouldShowName(player, 20 * 20));
		assertFalse(RENDERER.shouldShowName(player, 40 * 40));
		FenroVan.CONFIG.nametagCulling = true;
	}

	@Test
	void distancesShrinkAtLowFps() throws Exception {
		Example.frames(client, 1200, 40);
		boolean entity = drawn(new Entity(), 38);
		List<Integer> blockEntities = blockEntitiesDrawn(38);
		boolean name = RENDERER.shouldShowName(player, 15 * 15);
		// Running the fast frames before asserting means a failed assertion cannot leave the
		// tracked FPS low for later tests; the entity at 38 then comes back.
		Example.frames(client, 1200, 1);
		assertFalse(entity);
		assertEquals(List.of(), blockEntities);
		assertFalse(name);
		assertTrue(drawn(new Entity(), 38));
	}

	static int spawn(int count) {
		for (int i = 0; i < count; i++) {
			client.particleEngine.createParticle(new ParticleOptions(new ParticleLimit(100_000)), 0, 0, 0, 0, 0, 0);
		}
		return client.particleEngine.particles.size();
	}

	@Test
	void particlesAreDroppedAtRandomAndCappedPastTheLimits() {
		int added = spawn(1000);
		assertTrue(added > 650 && added < 850, added + " of 1000 added");
		// Particles stay in the engine, so counts are totals: 3000 more stop at 1500, and with
		// control off 3000 more reach 4000, not 4500, so another cap remains.
		assertEquals(1500, spawn(3000));
		FenroVan.CONFIG.particleControl = false;
		assertEquals(4000, spawn(3000));
		FenroVan.CONFIG.particleControl = true;
	}
}
