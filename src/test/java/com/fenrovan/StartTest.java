/*
 * Checks how the config file is first written, loaded, clamped and kept, and that the first-start
 * preset is applied once and only while the auto optimizer is on. The other test classes use FILE
 * to delete the saved config before they start.
 */
package com.fenrovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrovan.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class StartTest {
	static final Path FILE = Path.of("config", "fenrovan.json");

	static void write(String json) throws Exception {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
	}

	@Test
	void firstStartWritesThePresetOnceAndRegistersTheEvents() throws Exception {
		Files.deleteIfExists(FILE);
		Minecraft client = new Minecraft();
		String saved = Files.readString(FILE);
		// The match relies on the exact key order and two-space pretty printing.
		assertTrue(saved.contains("\n  \"hasAppliedStartupPreset\": true,\n  \"minRenderDistance\": 6,\n  \"maxRenderDistance\": 10,"), saved);

		FenroVan.CONFIG.maxRenderDistance = 20;
		ModConfig.save();
		// Starting the mod again keeps the saved 20, so the preset is not applied twice; the join
		// below shows the event listeners are registered.
		new FenroVan().onInitializeClient();
		assertEquals(20, FenroVan.CONFIG.maxRenderDistance);

		client.joinWorld(new ClientLevel(), new LocalPlayer());
		assertEquals(CloudStatus.FAST, client.options.cloudStatus().get());
	}

	@Test
	void loadClampsValuesAndSwapsCrossedRenderDistances() throws Exception {
		write("{\"minRenderDistance\": 40, \"maxRenderDistance\": 3, \"nametagRenderDistance\": 1, \"maxParticleCount\": 9000}");
		ModConfig config = ModConfig.load();
		// Swapping and clamping turn min 40 and max 3 into min 3 and max 32.
		assertEquals(3, config.minRenderDistance);
		assertEquals(32, config.maxRenderDistance);
		assertEquals(8, config.nametagRenderDistance);
		assertEquals(8000, config.maxParticleCount);
	}

	@Test
	void emptyOrBrokenFileGivesTheDefaults() throws Exception {
		write("");
		ModConfig config = ModConfig.load();
		// The default maximum is 12, not the preset's 10, which tells defaults from preset here
		// and in the auto-optimizer test.
		assertEquals(12, config.maxRenderDistance);
		assertTrue(Files.readString(FILE).contains("\"maxRenderDistance\": 12"));
		write("{\"maxRenderDistance\": ");
		assertEquals(12, ModConfig.load().maxRenderDistance);
	}

	@Test
	void autoOptimizerOffKeepsThePresetAway() throws Exception {
		write("{\"autoOptimizer\": false}");
		new FenroVan().onInitializeClient();
		assertEquals(12, FenroVan.CONFIG.maxRenderDistance);
		assertFalse(FenroVan.CONFIG.hasAppliedStartupPreset);
	}
}
