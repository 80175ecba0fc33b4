// Stand-in for Minecraft's connection to the server of the world played.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
