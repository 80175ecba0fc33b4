// Stand-in for Minecraft's Boat entity.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public class Boat extends Entity {
}
