// Stand-in for Minecraft's entity: a position, a bounding box and what it rides or carries.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private Vec3 position = new Vec3(0, 0, 0);
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return position;
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.distanceToSqr(x, y, z);
	}

	public AABB getBoundingBox() {
		// Every entity gets a player-sized 0.6 by 1.8 box here; Minecraft sizes boxes by entity
		// type.
		return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
	}

	/** Entities of this stand-in stay in the world. */
	public boolean isRemoved() {
		return false;
	}

	public boolean startRiding(Entity vehicle) {
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean hasPassenger(Entity entity) {
		return passengers.contains(entity);
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
