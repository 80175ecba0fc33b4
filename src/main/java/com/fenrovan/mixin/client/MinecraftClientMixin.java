/*
 * Reports each Minecraft.runTick call to FpsTracker from its start, whether or not renderLevel is
 * set, so every call counts as one frame.
 */
package com.fenrovan.mixin.client;

import com.fenrovan.util.FpsTracker;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts every rendered frame for the FPS tracker.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftClientMixin {

    @Inject(method = "runTick", at = @At("HEAD"))
    private void fenrovan$onFrame(boolean renderLevel, CallbackInfo ci) {
        FpsTracker.onFrame();
    }
}
