/*
 * Decides per block entity whether to render it by squared distance from the camera to the block
 * centre: a built-in cap from scaleUserDistance(64) always applies, and the user's block entity
 * distance applies only when the config is loaded and block entity culling is on.
 */
package com.fenrovan.culling;

import com.fenrovan.FenroVan;
import com.fenrovan.config.ModConfig;
import com.fenrovan.optimizer.BuiltinOptimizations;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public final class BlockEntityCullingSystem {
	public static final int DEFAULT_BLOCK_ENTITY_RENDER_DISTANCE = 48;

	private BlockEntityCullingSystem() {
	}

	public static boolean shouldRenderBlockEntity(BlockEntity blockEntity, Vec3 cameraPos) {
		double distSq = blockEntity.getBlockPos().distToCenterSqr(cameraPos);
		int builtinLimit = BuiltinOptimizations.scaleUserDistance(64);
		if (distSq > (double) builtinLimit * builtinLimit) {
			return false;
		}

		ModConfig config = FenroVan.CONFIG;
		if (config == null || !config.blockEntityCulling) {
			return true;
		}

		int limit = BuiltinOptimizations.scaleUserDistance(config.blockEntityRenderDistance);
		return distSq <= (double) limit * limit;
	}
}
