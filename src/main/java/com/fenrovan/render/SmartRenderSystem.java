/*
 * Adjusts the client's render and simulation distance from measured FPS, checked once every 20
 * calls to onClientTick. Render distance drops by 2 below 35 FPS, by 1 below 50 and rises by 1
 * above 85, within the configured bounds. Simulation distance is saved on the first low reading
 * and restored above 65 FPS.
 */
package com.fenrovan.render;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;
import com.fenrovan.util.FpsTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

/**
 * Every 20 client ticks, lowers render and simulation distance when FPS is low
 * and raises them again once FPS recovers.
 */
public final class SmartRenderSystem {
    private static int tickCounter;
    /**
     * Null while no reduction is active; otherwise it holds the value to restore.
     */
    private static Integer savedSimulationDistance;

    private SmartRenderSystem() {
    }

    public static void onClientTick() {
        ModConfig cfg = FenroVan.CONFIG;
        if (cfg == null || !cfg.smartRender) return;

        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        Minecraft client = Minecraft.getInstance();
        if (client.options == null || client.level == null) return;

        int fps = FpsTracker.getFps();
        int current = client.options.renderDistance().get();
        int target = adjustRenderDistance(fps, current, cfg);

        if (target != current) {
            client.options.renderDistance().set(target);
        }

        applySimulationDistance(client, fps);
    }

    private static int adjustRenderDistance(int fps, int current, ModConfig cfg) {
        if (fps < 35) {
            // The outer min keeps a distance already under the minimum from being raised; current
            // 4, minimum 6 stays 4, while current 12 becomes 10.
            return Math.min(current, Math.max(cfg.minRenderDistance, current - 2));
        }
        if (fps < 50) {
            return Math.min(current, Math.max(cfg.minRenderDistance, current - 1));
        }
        if (fps > 85) {
            return Math.max(current, Math.min(cfg.maxRenderDistance, current + 1));
        }
        return current;
    }

    private static void applySimulationDistance(Minecraft client, int fps) {
        OptionInstance<Integer> sim = client.options.simulationDistance();
        if (fps < 35) {
            // Remember the original value once so it can be restored later
            if (savedSimulationDistance == null) {
                savedSimulationDistance = sim.get();
            }
            // Working from the saved value means repeated low readings do not keep lowering it;
            // saved 12 stays at 10.
            sim.set(Math.max(5, savedSimulationDistance - 2));
        } else if (fps > 65 && savedSimulationDistance != null) {
            sim.set(savedSimulationDistance);
            savedSimulationDistance = null;
        }
    }
}
