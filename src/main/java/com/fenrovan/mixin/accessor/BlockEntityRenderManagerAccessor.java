/*
 * Exposes the block entity render dispatcher's private camera position through a Mixin-generated
 * getter so other code can read it.
 */
package com.fenrovan.mixin.accessor;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockEntityRenderDispatcher.class)
public interface BlockEntityRenderManagerAccessor {

    @Accessor("cameraPos")
    Vec3 fenrovan$getCameraPos();
}
