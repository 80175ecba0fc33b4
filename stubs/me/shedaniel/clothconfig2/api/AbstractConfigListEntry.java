// Stand-in for Cloth Config's config entry, which here is also its own builder: a text, the
// current value kept within the entry's bounds, a tooltip and the consumer that saves it. The
// default is not kept, as nothing resets an entry here.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
	private final Component fieldName;
	private final UnaryOperator<T> bounds;
	private T value;
	private Component tooltip;
	private Consumer<T> saveConsumer = v -> { };

	AbstractConfigListEntry(Component fieldName, T value, UnaryOperator<T> bounds) {
		this.fieldName = fieldName;
		this.value = value;
		this.bounds = bounds;
	}

	public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
		return this;
	}

	public AbstractConfigListEntry<T> setTooltip(Component tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public AbstractConfigListEntry<T> build() {
		return this;
	}

	public Component getFieldName() {
		return fieldName;
	}

	/**
	 * Null when unset here; Cloth Config returns an Optional of lines.
	 */
	public Component getTooltip() {
		return tooltip;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = bounds.apply(value);
	}

	public void save() {
		saveConsumer.accept(value);
	}
}
