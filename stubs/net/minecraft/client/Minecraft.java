// Stand-in for Minecraft's client (the host game, not rebuilt): it starts the mods' client
// entrypoints, renders frames, runs client ticks, joins and leaves a world and opens screens,
// firing the Fabric API events where Fabric API does.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static Minecraft instance;

	public final Options options = new Options();
	public final ParticleEngine particleEngine = new ParticleEngine();
	public ClientLevel level;
	public LocalPlayer player;
	public Screen screen;
	private ClientPacketListener connection;

	public Minecraft() {
		instance = this;
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
	}

	public static Minecraft getInstance() {
		return instance;
	}

	/** One frame, then one client tick. */
	public void runTick(boolean renderLevel) {
		tick();
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public void joinWorld(ClientLevel level, LocalPlayer player) {
		this.level = level;
		this.player = player;
		connection = new ClientPacketListener();
		PacketSender sender = new PacketSender() { };
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, sender, this);
	}

	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
		level = null;
		player = null;
		connection = null;
	}

	public void stop() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/** Opens the settings of the loaded mods' Mod Menu entrypoints, as Mod Menu's list does. */
	public void openModSettings() {
		for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
			setScreen(api.getModConfigScreenFactory().create(screen));
		}
	}
}
