// Stand-in for Minecraft's view frustum: a box is visible when part of it lies in front of the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
	private final Vec3 camera;
	private final Vec3 look;

	public Frustum(Vec3 camera, Vec3 look) {
		this.camera = camera;
		this.look = look;
	}

	/**
	 * Only checks the box reaches ahead of the camera, unlike Minecraft, which also culls by the
	 * view's side planes.
	 */
	public boolean isVisible(AABB box) {
		return Math.max(look.x * (box.minX - camera.x), look.x * (box.maxX - camera.x))
			+ Math.max(look.y * (box.minY - camera.y), look.y * (box.maxY - camera.y))
			+ Math.max(look.z * (box.minZ - camera.z), look.z * (box.maxZ - camera.z)) > 0;
	}
}
