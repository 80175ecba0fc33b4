// Stand-in for Minecraft's particle engine: adds particles while their limit group has room.
package net.minecraft.client.particle;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleLimit;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
	private final Object2IntOpenHashMap<ParticleLimit> trackedParticleCounts = new Object2IntOpenHashMap<>();
	public final List<Particle> particles = new ArrayList<>();

	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		if (!hasSpaceInParticleLimit(options.limit())) {
			return null;
		}
		Particle particle = new Particle(x, y, z, xd, yd, zd);
		particles.add(particle);
		// Counts only rise here; Minecraft lowers a group's count when its particles expire.
		trackedParticleCounts.addTo(options.limit(), 1);
		return particle;
	}

	private boolean hasSpaceInParticleLimit(ParticleLimit limit) {
		return trackedParticleCounts.getInt(limit) < limit.limit();
	}
}
