// Stand-in for Minecraft's particle limit group: how many of its particles may exist at once.
package net.minecraft.core.particles;

public record ParticleLimit(int limit) {
}
