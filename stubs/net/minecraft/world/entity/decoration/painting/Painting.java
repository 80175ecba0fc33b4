// Stand-in for Minecraft's Painting entity.
package net.minecraft.world.entity.decoration.painting;

import net.minecraft.world.entity.Entity;

public class Painting extends Entity {
}
