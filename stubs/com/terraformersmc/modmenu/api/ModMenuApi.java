// Stand-in for Mod Menu's entrypoint interface.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/**
	 * Abstract here; Mod Menu gives it a default that returns no screen.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
