// Stand-in for Minecraft's particle type and options, naming the limit group its particles count in.
package net.minecraft.core.particles;

public record ParticleOptions(ParticleLimit limit) {
}
