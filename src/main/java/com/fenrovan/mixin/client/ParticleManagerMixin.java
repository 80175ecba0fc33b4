/*
 * Hooks the particle engine at two points and defers each decision to the particle controller.
 * Before the limit check runs, it sums live counts across all limit groups and forces a false
 * result when the controller refuses more. Before a particle is created, it returns null early
 * when the controller decides to drop that spawn. The callback is cancelled only on refusal, so
 * allowed calls run the vanilla logic unchanged.
 */
package com.fenrovan.mixin.client;

import com.fenrovan.mixin.accessor.ParticleManagerAccessor;
import com.fenrovan.particles.ParticleController;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleLimit;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts particle spawning so we can throttle it at runtime.
 *
 * Two injection points:
 * - hasSpaceInParticleLimit -> stop accepting new particles past our cap
 * - createParticle          -> randomly drop new particles based on FPS
 */
@Mixin(ParticleEngine.class)
public abstract class ParticleManagerMixin {

    @Inject(method = "hasSpaceInParticleLimit", at = @At("HEAD"), cancellable = true)
    private void fenrovan$canAdd(ParticleLimit group,
            CallbackInfoReturnable<Boolean> cir) {

        // The total spans every group, not just the one being checked, so once the cap is reached
        // any group is refused.
        int total = countParticles((ParticleEngine) (Object) this);
        if (!ParticleController.shouldAllowMoreParticles(total)) {
            // Setting a return value cancels the vanilla check; when allowed, the vanilla
            // per-group limit still applies afterwards.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "createParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)Lnet/minecraft/client/particle/Particle;",
            at = @At("HEAD"), cancellable = true)
    private void fenrovan$addParticle(ParticleOptions parameters, double x, double y, double z,
            double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
        if (!ParticleController.shouldSpawnParticle()) {
            // Cancels creation before any vanilla code runs, and the caller receives null.
            cir.setReturnValue(null);
        }
    }

    /** Sums the tracked counts of every particle limit group. */
    private static int countParticles(ParticleEngine manager) {
        // This cast works at runtime because the accessor mixin is applied to the same
        // ParticleEngine class.
        Object2IntOpenHashMap<ParticleLimit> counts = ((ParticleManagerAccessor) manager).fenrovan$getGroupCounts();
        int total = 0;
        // For example, group counts of 3 and 5 give 8, and an empty map gives 0.
        for (int value : counts.values()) {
            total += value;
        }
        return total;
    }
}
