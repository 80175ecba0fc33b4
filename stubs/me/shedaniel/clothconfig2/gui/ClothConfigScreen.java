// Stand-in for Cloth Config's settings screen: its categories, and saving hands every entry's
// value to its save consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
	public final Screen parent;
	public final Component title;
	public final List<ConfigCategory> categories;
	private final Runnable savingRunnable;

	public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
		this.parent = parent;
		this.title = title;
		this.categories = categories;
		this.savingRunnable = savingRunnable;
	}

	public void saveAll() {
		categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
		savingRunnable.run();
	}
}
