/*
 * Hides entity name labels by distance by making the renderer's name check return false from its
 * start. A fixed 32-block cutoff applies first. Then, only when the config is loaded and nametag
 * culling is on, the user's distance applies, scaled down by the current FPS.
 */
package com.fenrovan.mixin.client;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;
import com.fenrovan.optimizer.BuiltinOptimizations;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Nametag culling and a small extra built-in cull range.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    /** Built-in nametag cutoff in blocks, applied regardless of the config. */
    private static final int BUILTIN_NAMETAG_BLOCKS = 32;

    @Inject(method = "shouldShowName", at = @At("HEAD"), cancellable = true)
    private void fenrovan$hasLabel(Entity entity, double squaredDistanceToCamera,
            CallbackInfoReturnable<Boolean> cir) {

        // Distances are compared squared: past 32 blocks (1024) the label is hidden, so user
        // settings above 32 never show labels farther out.
        if (squaredDistanceToCamera > BUILTIN_NAMETAG_BLOCKS * BUILTIN_NAMETAG_BLOCKS) {
            cir.setReturnValue(false);
            return;
        }

        ModConfig c = FenroVan.CONFIG;
        if (c == null || !c.nametagCulling) return;

        int limit = BuiltinOptimizations.scaleUserDistance(c.nametagRenderDistance);
        // At 30 FPS a user setting of 64 scales to 54, hiding labels past 2916 squared; the double
        // cast squares the limit without int overflow.
        if (squaredDistanceToCamera > (double) limit * limit) {
            cir.setReturnValue(false);
        }
    }
}
