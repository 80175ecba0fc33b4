// Stand-in for Minecraft's block entity renderer: keeps the camera it is prepared with and
// records the block entities it draws.
package net.minecraft.client.renderer.blockentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
	private Vec3 cameraPos;
	public final List<BlockEntity> drawn = new ArrayList<>();

	public void prepare(Vec3 cameraPos) {
		this.cameraPos = cameraPos;
		drawn.clear();
	}

	public void render(BlockEntity blockEntity, float partialTick) {
		drawn.add(blockEntity);
	}
}
