// Stand-in for Minecraft's particle: a position and a speed.
package net.minecraft.client.particle;

/**
 * A record here; in Minecraft, Particle is an abstract class.
 */
public record Particle(double x, double y, double z, double xd, double yd, double zd) {
}
