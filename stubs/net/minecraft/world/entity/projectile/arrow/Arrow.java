// Stand-in for Minecraft's Arrow entity.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;

public class Arrow extends Entity {
}
