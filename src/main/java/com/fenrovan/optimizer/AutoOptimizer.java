/*
 * Applies a fixed preset of culling, particle and distance settings to the shared config once. It
 * then marks the preset applied and saves, so later startups skip it.
 */
package com.fenrovan.optimizer;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;

/**
 * Auto Optimizer applies a startup preset once, then stays out of the way.
 */
public final class AutoOptimizer {

    private AutoOptimizer() { }

    public static void init() {
        ModConfig c = FenroVan.CONFIG;
        // The method exits when no config is loaded, the feature is off, or the preset already
        // ran, which keeps later user edits intact.
        if (c == null || !c.autoOptimizer || c.hasAppliedStartupPreset) {
            return;
        }

        c.smartRender = true;
        c.entityCulling = true;
        c.blockEntityCulling = true;
        c.nametagCulling = true;
        c.particleControl = true;

        c.minRenderDistance = 6;
        c.maxRenderDistance = 10;
        c.entityRenderDistance = 40;
        c.decorativeEntityDistance = 20;
        c.blockEntityRenderDistance = 40;
        c.nametagRenderDistance = 16;
        c.maxParticleCount = 1500;

        // The flag is set before saving so the saved file records that the preset ran.
        c.hasAppliedStartupPreset = true;
        ModConfig.save();
    }
}
