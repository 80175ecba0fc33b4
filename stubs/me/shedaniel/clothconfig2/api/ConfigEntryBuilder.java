// Stand-in for Cloth Config's entry builder: a text, a toggle or an integer slider.
package me.shedaniel.clothconfig2.api;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
	public static ConfigEntryBuilder create() {
		return new ConfigEntryBuilder();
	}

	public AbstractConfigListEntry<Void> startTextDescription(Component text) {
		return new AbstractConfigListEntry<>(text, null, UnaryOperator.identity());
	}

	public AbstractConfigListEntry<Boolean> startBooleanToggle(Component fieldName, boolean value) {
		return new AbstractConfigListEntry<>(fieldName, value, UnaryOperator.identity());
	}

	public AbstractConfigListEntry<Integer> startIntSlider(Component fieldName, int value, int min, int max) {
		return new AbstractConfigListEntry<>(fieldName, value, v -> Math.max(min, Math.min(max, v)));
	}
}
