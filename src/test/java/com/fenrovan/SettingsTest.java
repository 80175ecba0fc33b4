/*
 * Opens the mod's settings through its Mod Menu entrypoint and checks two things: that saving
 * writes the edited values, clamped and ordered, to the config file, and that no text on the
 * screen is left as a raw translation key.
 */
package com.fenrovan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrovan.example.Example;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsTest {
	static ClothConfigScreen screen;

	@BeforeAll
	static void open() throws Exception {
		Files.deleteIfExists(StartTest.FILE);
		Minecraft client = new Minecraft();
		client.openModSettings();
		screen = (ClothConfigScreen) client.screen;
	}

	@Test
	void savedValuesLandClampedInTheConfigFile() throws Exception {
		Example.set(screen, "Particle Control", false);
		Example.set(screen, "Minimum Render Distance", 20);
		Example.set(screen, "Maximum Render Distance", 8);
		Example.set(screen, "Max Particle Count", 99_999);
		screen.saveAll();
		String saved = Files.readString(StartTest.FILE);
		assertTrue(saved.contains("\"particleControl\": false"), saved);
		// Min 20 and max 8 come out swapped, and 99 999 comes out as 8000; the match relies on
		// two-space pretty printing and on min being written just before max.
		assertTrue(saved.contains("\"minRenderDistance\": 8,\n  \"maxRenderDistance\": 20,"), saved);
		assertTrue(saved.contains("\"maxParticleCount\": 8000"), saved);
	}

	@Test
	void everyTextOnTheScreenIsTranslated() {
		List<Component> texts = new ArrayList<>(List.of(screen.title));
		for (ConfigCategory category : screen.categories) {
			texts.add(category.getCategoryKey());
			for (AbstractConfigListEntry<?> entry : category.getEntries()) {
				texts.add(entry.getFieldName());
				// An entry without a tooltip returns null, so only set tooltips are collected.
				if (entry.getTooltip() != null) texts.add(entry.getTooltip());
			}
		}
		texts.forEach(text -> assertFalse(text.getString().startsWith("config.fenrovan."), text.getString()));
	}
}
