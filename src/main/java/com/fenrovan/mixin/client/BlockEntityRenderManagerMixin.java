/*
 * Cancels the block entity dispatcher's render call before any of its body runs whenever the
 * culling system refuses that block entity from the dispatcher's camera position.
 */
package com.fenrovan.mixin.client;

import com.fenrovan.culling.BlockEntityCullingSystem;
import com.fenrovan.mixin.accessor.BlockEntityRenderManagerAccessor;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips drawing block entities that the block entity culling rules refuse.
 */
@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityRenderManagerMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void fenrovan$render(BlockEntity blockEntity, float tickDelta, CallbackInfo ci) {
        if (!BlockEntityCullingSystem.shouldRenderBlockEntity(blockEntity,
                ((BlockEntityRenderManagerAccessor) this).fenrovan$getCameraPos())) {
            // Cancelling at HEAD returns before the dispatcher draws anything, so a refused block
            // entity costs only the culling check.
            ci.cancel();
        }
    }
}
