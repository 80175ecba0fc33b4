/*
 * Holds the mod's settings as one shared instance, which is read from and written to a
 * pretty-printed JSON file in the loader's config directory. load resolves the file path, parses
 * the file with Gson and clamps the values. If the file is missing, unreadable, malformed or
 * empty, load falls back to defaults and writes them out. get loads lazily on first use. save
 * clamps again before writing and does nothing until load has created an instance.
 */
package com.fenrovan.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.fenrovan.culling.BlockEntityCullingSystem;
import com.fenrovan.culling.EntityCullingSystem;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("Performance+");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Assigned only by load; get and save read it.
	 */
	private static ModConfig INSTANCE;
	/**
	 * Set at the start of load, before INSTANCE is assigned, so save never reaches it while it is
	 * unset.
	 */
	private static Path configPath;

	public boolean smartRender = true;
	public boolean entityCulling = true;
	public boolean blockEntityCulling = true;
	public boolean nametagCulling = true;
	public boolean particleControl = true;
	public boolean autoOptimizer = true;
	public boolean hasAppliedStartupPreset = false;

	public int minRenderDistance = 6;
	public int maxRenderDistance = 12;
	public int entityRenderDistance = EntityCullingSystem.DEFAULT_ENTITY_RENDER_DISTANCE;
	public int decorativeEntityDistance = EntityCullingSystem.DEFAULT_DECORATIVE_ENTITY_DISTANCE;
	public int hiddenCullDistance = EntityCullingSystem.DEFAULT_HIDDEN_CULL_DISTANCE;
	public int blockEntityRenderDistance = BlockEntityCullingSystem.DEFAULT_BLOCK_ENTITY_RENDER_DISTANCE;
	public int nametagRenderDistance = 20;
	public int maxParticleCount = 2000;

	public static ModConfig load() {
		configPath = FabricLoader.getInstance().getConfigDir().resolve("fenrovan.json");
		if (Files.exists(configPath)) {
			try (Reader reader = Files.newBufferedReader(configPath)) {
				ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
				// Gson yields null for an empty file, which falls through to the defaults below.
				if (loaded != null) {
					loaded.clampValues();
					INSTANCE = loaded;
					return INSTANCE;
				}
			} catch (IOException | JsonParseException e) {
				LOGGER.warn("Could not read config, using defaults", e);
			}
		}
		// Reached for a missing, unreadable, malformed or empty file; saving the defaults
		// overwrites whatever file was there.
		INSTANCE = new ModConfig();
		save();
		return INSTANCE;
	}

	public static ModConfig get() {
		if (INSTANCE == null) {
			return load();
		}
		return INSTANCE;
	}

	public static void save() {
		if (INSTANCE == null) {
			return;
		}
		INSTANCE.clampValues();
		try {
			// Creates the config directory if absent so the writer can open the file.
			Files.createDirectories(configPath.getParent());
			try (Writer writer = Files.newBufferedWriter(configPath)) {
				GSON.toJson(INSTANCE, writer);
			}
		} catch (IOException e) {
			LOGGER.error("Could not save config", e);
		}
	}

	private void clampValues() {
		minRenderDistance = clamp(minRenderDistance, 2, 32);
		maxRenderDistance = clamp(maxRenderDistance, 2, 32);
		// A min above max is swapped rather than rejected, so min 20 with max 8 becomes min 8 with
		// max 20.
		if (minRenderDistance > maxRenderDistance) {
			int swap = minRenderDistance;
			minRenderDistance = maxRenderDistance;
			maxRenderDistance = swap;
		}
		entityRenderDistance = clamp(entityRenderDistance, 16, 128);
		decorativeEntityDistance = clamp(decorativeEntityDistance, 8, 96);
		hiddenCullDistance = clamp(hiddenCullDistance, 2, 32);
		blockEntityRenderDistance = clamp(blockEntityRenderDistance, 16, 128);
		nametagRenderDistance = clamp(nametagRenderDistance, 8, 64);
		maxParticleCount = clamp(maxParticleCount, 400, 8000);
	}

	/**
	 * For example, clamp(100, 400, 8000) gives 400 and clamp(9000, 400, 8000) gives 8000.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
