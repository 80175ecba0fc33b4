/*
 * Lowers client graphics load through static helpers driven by a measured FPS value. onJoinWorld
 * applies one-off option caps, tick re-tunes FPS-dependent options every twentieth call, and
 * onDisconnect restores what was lowered. The entity, distance and particle helpers read the same
 * FPS value for each call. The saved option fields are shared state: they hold the player's own
 * values from the first lowering until a restore puts them back.
 */
package com.fenrovan.optimizer;

import com.fenrovan.util.FpsTracker;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Built-in optimizations that apply independently of the config.
 *
 * - Vanilla options tweaks while in a world, lowered further when FPS drops
 *   (restored when FPS recovers or on disconnect)
 * - Extra entity culling and FPS-based scaling of user distances
 * - A baseline particle skip chance and particle cap adjustment
 */
public final class BuiltinOptimizations {

    private static final RandomSource RANDOM = RandomSource.create();

    /** Radius in blocks within which entities outside the frustum are still kept. */
    private static final int HIDDEN_CULL_BLOCKS = 6;
    /**
     * Fraction of particles dropped at random by shouldSkipBuiltinParticle, 12 percent.
     */
    private static final float BASELINE_PARTICLE_SKIP = 0.12f;

    private static int tickCounter;

    /**
     * Player values captured before the first lowering; null means the option is untouched and
     * there is nothing to restore.
     */
    private static Double savedEntityDistanceScaling;
    private static Boolean savedEntityShadows;
    private static ParticleStatus savedParticles;
    private static boolean sessionTweaksApplied;

    private BuiltinOptimizations() { }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    public static void onJoinWorld(Minecraft client) {
        if (client.options == null) return;
        // Cleared so the caps apply again in each new world even after a previous session set
        // them.
        sessionTweaksApplied = false;
        applySessionTweaks(client.options);
    }

    public static void onDisconnect(Minecraft client) {
        if (client.options != null) {
            restoreDynamicVanilla(client.options);
        }
        // Cleared even without options, so the next lowering captures fresh player values rather
        // than stale ones.
        savedEntityDistanceScaling = null;
        savedEntityShadows = null;
        savedParticles = null;
        sessionTweaksApplied = false;
    }

    public static void tick(Minecraft client) {
        if (client.level == null || client.options == null) return;

        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        applyDynamicVanilla(client.options, FpsTracker.getFps());
    }

    // -------------------------------------------------------------------------
    // Entity helpers
    // -------------------------------------------------------------------------

    /**
     * Returns false if the entity should be skipped: outside the frustum and
     * farther than six blocks, or a lightweight entity beyond 18 blocks while
     * FPS is below 40.
     */
    public static boolean passesBuiltinEntityChecks(Entity entity, double squaredDistance, boolean frustumVisible) {
        // Squared comparison: hidden entities farther than 6 blocks (36) are dropped, nearer ones
        // kept.
        if (!frustumVisible && squaredDistance > HIDDEN_CULL_BLOCKS * HIDDEN_CULL_BLOCKS) {
            return false;
        }

        int fps = FpsTracker.getFps();
        // An FPS of zero or less skips this cut, as does 40 or more.
        if (fps > 0 && fps < 40 && isLightweightEntity(entity)) {
            double emergencyRange = 18d;
            if (squaredDistance > emergencyRange * emergencyRange) {
                return false;
            }
        }
        return true;
    }

    public static int scaleUserDistance(int userBlocks) {
        int fps = FpsTracker.getFps();
        // Example: a 100-block setting gives 72 below 25 FPS, 85 below 40, 92 below 55, and 100 at
        // 55 or more or when FPS is zero or less.
        if (fps <= 0 || fps >= 55) return userBlocks;
        if (fps < 25) return (int) (userBlocks * 0.72);
        if (fps < 40) return (int) (userBlocks * 0.85);
        return (int) (userBlocks * 0.92);
    }

    public static boolean shouldSkipBuiltinParticle() {
        return RANDOM.nextFloat() < BASELINE_PARTICLE_SKIP;
    }

    /**
     * Extra particle cap as FPS falls: 600 below 30, 300 below 45, none otherwise.
     */
    public static int builtinParticleCapBonus() {
        int fps = FpsTracker.getFps();
        if (fps < 30) return 600;
        if (fps < 45) return 300;
        return 0;
    }

    // -------------------------------------------------------------------------
    // Vanilla options
    // -------------------------------------------------------------------------

    private static void applySessionTweaks(Options options) {
        // Cloud, biome blend and mipmap changes are never saved, so restoring leaves them as set
        // here.
        if (sessionTweaksApplied) return;

        options.cloudStatus().set(CloudStatus.FAST);

        if (options.biomeBlendRadius().get() > 4) options.biomeBlendRadius().set(4);
        if (options.mipmapLevels().get() > 3) options.mipmapLevels().set(3);

        sessionTweaksApplied = true;
    }

    private static void applyDynamicVanilla(Options options, int fps) {
        options.cloudStatus().set(CloudStatus.FAST);

        if (fps < 30) {
            // Captured only when null, so repeated low-FPS passes keep the player's original value
            // rather than the already lowered one.
            if (savedEntityShadows == null) savedEntityShadows = options.entityShadows().get();
            options.entityShadows().set(false);
            if (savedEntityDistanceScaling == null) savedEntityDistanceScaling = options.entityDistanceScaling().get();
            // The cap uses the saved value: from 1.0 it becomes 0.45 here and 0.65 in the next
            // band, while a player value of 0.3 stays 0.3.
            options.entityDistanceScaling().set(Math.min(savedEntityDistanceScaling, 0.45));
            if (savedParticles == null) savedParticles = options.particles().get();
            // Particles are saved at any level but lowered only from ALL to MINIMAL; rising into
            // the 30 to 49 band leaves them minimal until FPS reaches 50.
            if (savedParticles == ParticleStatus.ALL) {
                options.particles().set(ParticleStatus.MINIMAL);
            }
        } else if (fps < 50) {
            if (savedEntityShadows == null) savedEntityShadows = options.entityShadows().get();
            options.entityShadows().set(false);
            if (savedEntityDistanceScaling == null) savedEntityDistanceScaling = options.entityDistanceScaling().get();
            options.entityDistanceScaling().set(Math.min(savedEntityDistanceScaling, 0.65));
        } else {
            restoreDynamicVanilla(options);
        }
    }

    private static void restoreDynamicVanilla(Options options) {
        // Only lowered options are put back, and each saved field is nulled so a later drop
        // captures the player's value again.
        if (savedEntityShadows != null) {
            options.entityShadows().set(savedEntityShadows);
            savedEntityShadows = null;
        }
        if (savedEntityDistanceScaling != null) {
            options.entityDistanceScaling().set(savedEntityDistanceScaling);
            savedEntityDistanceScaling = null;
        }
        if (savedParticles != null) {
            options.particles().set(savedParticles);
            savedParticles = null;
        }
    }

    /**
     * Items, experience orbs, armor stands and item frames are the kinds subject to the low-FPS
     * range cut.
     */
    private static boolean isLightweightEntity(Entity entity) {
        return entity instanceof ItemEntity
                || entity instanceof ExperienceOrb
                || entity instanceof ArmorStand
                || entity instanceof ItemFrame;
    }

}
