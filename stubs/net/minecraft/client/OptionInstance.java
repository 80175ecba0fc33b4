// Stand-in for Minecraft's option holder: one value that can be read and set.
package net.minecraft.client;

public class OptionInstance<T> {
	private T value;

	public OptionInstance(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	/**
	 * Any value is stored here; Minecraft checks it against the option's allowed values first.
	 */
	public void set(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
