// Stand-in for Minecraft's block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
	public double distToCenterSqr(Vec3 pos) {
		return pos.distanceToSqr(x + 0.5, y + 0.5, z + 0.5);
	}
}
