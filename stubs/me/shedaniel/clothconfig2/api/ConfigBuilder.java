// Stand-in for Cloth Config's screen builder: categories in the order created, built into a screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder {
	private final Map<Component, ConfigCategory> categories = new LinkedHashMap<>();
	private Screen parent;
	private Component title;
	private Runnable savingRunnable = () -> { };

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(Screen parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(Component title) {
		this.title = title;
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigCategory getOrCreateCategory(Component name) {
		return categories.computeIfAbsent(name, ConfigCategory::new);
	}

	public Screen build() {
		// Cloth Config's built screen also lays out and draws the entries; this stub screen only
		// holds them for saving.
		return new ClothConfigScreen(parent, title, new ArrayList<>(categories.values()), savingRunnable);
	}
}
