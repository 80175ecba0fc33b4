// Stand-in for Minecraft's text component: a translated text, looked up in the language files
// of the loaded mods (assets/<mod id>/lang/en_us.json), the key itself where none has it.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Component {
	private static Map<String, String> language;
	private final String key;

	private Component(String key) {
		this.key = key;
	}

	public static Component translatable(String key) {
		return new Component(key);
	}

	/**
	 * Unlike Minecraft, which follows the selected language, this stub always reads each loaded
	 * mod's en_us.json, once, and caches it statically.
	 */
	public String getString() {
		if (language == null) {
			language = new HashMap<>();
			for (String id : FabricLoader.getInstance().getModIds()) {
				InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + id + "/lang/en_us.json");
				if (in == null) continue;
				try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet()
						.forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return language.getOrDefault(key, key);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Component component && component.key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return getString();
	}
}
