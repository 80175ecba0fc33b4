/*
 * Gives read access to the particle engine's per-limit-group live counts through a Mixin accessor;
 * the particle mixin sums these counts to get one total.
 */
package com.fenrovan.mixin.accessor;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleLimit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ParticleEngine.class)
public interface ParticleManagerAccessor {

    @Accessor("trackedParticleCounts")
    Object2IntOpenHashMap<ParticleLimit> fenrovan$getGroupCounts();
}
