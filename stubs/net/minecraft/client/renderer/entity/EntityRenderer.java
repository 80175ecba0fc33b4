// Stand-in for Minecraft's entity renderer: draws what the frustum sees, names within 64 blocks.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderer {
	public boolean shouldRender(Entity entity, Frustum frustum, double camX, double camY, double camZ) {
		return frustum.isVisible(entity.getBoundingBox());
	}

	public boolean shouldShowName(Entity entity, double squaredDistanceToCamera) {
		return squaredDistanceToCamera < 64 * 64;
	}
}
