/*
 * Client entry point: loads the config into a shared static, runs the start-up hooks of the
 * culling, particle and optimizer classes, then wires world join, disconnect, client stopping and
 * end-of-tick events to the built-in optimizations and the smart render tick.
 */
package com.fenrovan;

import com.fenrovan.config.ModConfig;
import com.fenrovan.culling.EntityCullingSystem;
import com.fenrovan.optimizer.AutoOptimizer;
import com.fenrovan.optimizer.BuiltinOptimizations;
import com.fenrovan.particles.ParticleController;
import com.fenrovan.render.SmartRenderSystem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class FenroVan implements ClientModInitializer {
	public static final String MOD_ID = "fenrovan";
	/**
	 * Shared mutable config read by the other classes; it stays null until onInitializeClient
	 * loads it, and the culling checks then skip the user limits.
	 */
	public static ModConfig CONFIG;

	@Override
	public void onInitializeClient() {
		CONFIG = ModConfig.load();

		EntityCullingSystem.init();
		ParticleController.init();
		AutoOptimizer.init();

		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> BuiltinOptimizations.onJoinWorld(client));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> BuiltinOptimizations.onDisconnect(client));
		ClientLifecycleEvents.CLIENT_STOPPING.register(BuiltinOptimizations::onDisconnect);
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			BuiltinOptimizations.tick(client);
			SmartRenderSystem.onClientTick();
		});
	}
}
