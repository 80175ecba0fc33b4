/*
 * Makes two particle decisions: a per-spawn random drop whose odds rise as FPS falls, and a cap on
 * the total live count. Built-in optimizations are checked first in both decisions and apply even
 * when config particle control is off.
 */
package com.fenrovan.particles;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;
import com.fenrovan.optimizer.BuiltinOptimizations;
import com.fenrovan.util.FpsTracker;

import net.minecraft.util.RandomSource;

/**
 * Decides whether a particle should be spawned and how many may exist at once.
 */
public final class ParticleController {

    private static final RandomSource RANDOM = RandomSource.create();

    private ParticleController() { }

    public static void init() { }

    public static boolean shouldSpawnParticle() {
        if (BuiltinOptimizations.shouldSkipBuiltinParticle()) {
            return false;
        }

        ModConfig config = FenroVan.CONFIG;
        if (config == null || !config.particleControl) {
            return true;
        }

        // A particle spawns when the roll meets or exceeds the skip chance; at 30 FPS the chance
        // is 0.55, so about 45% spawn.
        return RANDOM.nextFloat() >= configSkipChance();
    }

    public static boolean shouldAllowMoreParticles(int currentCount) {
        // The built-in cap shrinks by the bonus; for example, a bonus of 1000 refuses at 3000
        // whatever the config says.
        int builtinCap = 4000 - BuiltinOptimizations.builtinParticleCapBonus();
        if (currentCount >= builtinCap) {
            return false;
        }

        ModConfig config = FenroVan.CONFIG;
        if (config == null || !config.particleControl) {
            return true;
        }

        return currentCount < config.maxParticleCount;
    }

    /**
     * Thresholds are checked in ascending order so the first match wins; 55 FPS or more falls
     * through to 0.15.
     */
    private static float configSkipChance() {
        int fps = FpsTracker.getFps();
        if (fps < 25) return 0.75f;
        if (fps < 40) return 0.55f;
        if (fps < 55) return 0.35f;
        return 0.15f;
    }
}
