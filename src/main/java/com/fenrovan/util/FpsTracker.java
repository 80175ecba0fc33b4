/*
 * Counts frames and, once at least a second has passed, turns the count into a per-second rate
 * that getFps reports until the next span ends.
 */
package com.fenrovan.util;

public final class FpsTracker {
    private static long lastSampleNanos = System.nanoTime();
    private static int frameCount;
    private static int currentFps = 60;

    private FpsTracker() {
    }

    public static void onFrame() {
        frameCount++;
        long now = System.nanoTime();
        long delta = now - lastSampleNanos;
        if (delta >= 1_000_000_000L) {
            // Scales the count to one second, e.g. 90 frames over 1.5 s gives 60.
            currentFps = (int) (frameCount * 1_000_000_000L / delta);
            frameCount = 0;
            lastSampleNanos = now;
        }
    }

    public static int getFps() {
        return currentFps;
    }
}
