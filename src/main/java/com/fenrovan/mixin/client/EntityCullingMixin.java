/*
 * Runs EntityCullingSystem's rules at the start of every EntityRenderer.shouldRender call and
 * forces false when they reject the entity; otherwise the renderer's own check runs as usual.
 */
package com.fenrovan.mixin.client;

import com.fenrovan.culling.EntityCullingSystem;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the entity culling rules veto drawing an entity.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityCullingMixin {

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void fenrovan$shouldRender(Entity entity, Frustum frustum, double camX, double camY, double camZ,
            CallbackInfoReturnable<Boolean> cir) {

        // Squared distance avoids a square root; an entity 30 blocks from the camera gives 900.
        double squaredDistance = entity.distanceToSqr(camX, camY, camZ);
        boolean frustumVisible = frustum.isVisible(entity.getBoundingBox());
        if (!EntityCullingSystem.shouldRenderEntity(entity, squaredDistance, frustumVisible)) {
            // Setting a return value on the cancellable callback skips the rest of shouldRender.
            cir.setReturnValue(false);
        }
    }
}
